/*
 * Click listener bound to a ChangeGoalActivity that forwards every tap to chooseLevel with the
 * fixed value 1.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChangeGoalLevel1Listener implements View.OnClickListener {
   final ChangeGoalActivity activity;

   ChangeGoalLevel1Listener(ChangeGoalActivity activity) {
      this.activity = activity;
   }

   /**
    * Always chooses level 1, whichever view was tapped.
    */
   @Override
   public void onClick(View view) {
      this.activity.chooseLevel(1);
   }
}
