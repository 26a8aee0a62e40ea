/*
 * Click handler that closes WordDetailActivity by calling finish on it when the bound view is
 * tapped.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class WordDetailCloseListener implements View.OnClickListener {
   final WordDetailActivity activity;

   WordDetailCloseListener(WordDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
