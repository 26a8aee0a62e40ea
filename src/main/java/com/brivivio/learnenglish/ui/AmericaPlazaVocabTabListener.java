package com.brivivio.learnenglish.ui;

import android.view.View;

import com.brivivio.learnenglish.R;
import com.umeng.analytics.MobclickAgent;

class AmericaPlazaVocabTabListener implements View.OnClickListener {
   final AmericaPlazaActivity activity;

   AmericaPlazaVocabTabListener(AmericaPlazaActivity activity) {
      this.activity = activity;
   }

   /**
    * Marks the dictionary tab selected, shows its fragment, then sends the "dict" event, in the
    * reverse of the plaza listener's order.
    */
   @Override
   public void onClick(View view) {
      this.activity.titleBar.setMiddleText("生词本");
      this.activity.dictLayout.setBackgroundResource(R.color.americaplaza_selected);
      this.activity.plazaLayout.setBackgroundResource(R.color.americaplaza_unselected);
      this.activity.showDictFragment();
      MobclickAgent.onEvent(this.activity, "dict");
   }
}
