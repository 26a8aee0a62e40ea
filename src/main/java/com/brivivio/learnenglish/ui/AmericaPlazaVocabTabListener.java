package com.brivivio.learnenglish.ui;

import android.view.View;

import com.brivivio.learnenglish.R;
import com.umeng.a.b_2;

class AmericaPlazaVocabTabListener implements View.OnClickListener {
   final AmericaPlazaActivity activity;

   AmericaPlazaVocabTabListener(AmericaPlazaActivity activity) {
      this.activity = activity;
   }

   /**
    * Marks the dictionary tab selected, shows its fragment, then passes "dict" to b_2.a, in the
    * reverse of the plaza listener's order.
    */
   @Override
   public void onClick(View view) {
      this.activity.titleBar.setMiddleText("生词本");
      this.activity.dictLayout.setBackgroundResource(R.color.americaplaza_selected);
      this.activity.plazaLayout.setBackgroundResource(R.color.americaplaza_unselected);
      this.activity.showDictFragment();
      b_2.a(this.activity, "dict");
   }
}
