/*
 * Click handler that closes ChangeGoalActivity by calling finish on it when the bound view is
 * tapped.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

class ChangeGoalCloseListener implements View.OnClickListener {
   final ChangeGoalActivity activity;

   ChangeGoalCloseListener(ChangeGoalActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
