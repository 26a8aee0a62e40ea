/*
 * Click listener bound to a WordDetailActivity; every tap goes straight to that activity's
 * addToVocabulary method.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class WordDetailAddListener implements View.OnClickListener {
   final WordDetailActivity activity;

   WordDetailAddListener(WordDetailActivity activity) {
      this.activity = activity;
   }

   /**
    * A tap calls addToVocabulary on the word detail activity.
    */
   @Override
   public void onClick(View view) {
      this.activity.addToVocabulary();
   }
}
