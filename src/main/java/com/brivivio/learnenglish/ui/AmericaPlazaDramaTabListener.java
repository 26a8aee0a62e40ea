/*
 * Handles a click on the plaza tab of AmericaPlazaActivity: it shows the plaza fragment, sets the
 * title, and colours the plaza tab selected and the dictionary tab unselected.
 */
package com.brivivio.learnenglish.ui;

import android.view.View;

import com.brivivio.learnenglish.R;

class AmericaPlazaDramaTabListener implements View.OnClickListener {
   final AmericaPlazaActivity activity;

   AmericaPlazaDramaTabListener(AmericaPlazaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showPlazaFragment();
      this.activity.titleBar.setMiddleText("美剧广场");
      this.activity.plazaLayout.setBackgroundResource(R.color.americaplaza_selected);
      this.activity.dictLayout.setBackgroundResource(R.color.americaplaza_unselected);
   }
}
