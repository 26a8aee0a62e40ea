/*
 * Click handler on AmericaPlazaActivity that opens SettingActivity with an explicit intent,
 * without finishing the plaza activity.
 */
package com.brivivio.learnenglish.ui;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
   final AmericaPlazaActivity activity;

   SettingsClickListener(AmericaPlazaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, SettingActivity.class);
      this.activity.startActivity(intent);
   }
}
