/*
 * Main screen with two bottom tabs that swap a plaza fragment and a dictionary fragment into one
 * content frame, plus a settings icon in the title bar. onCreate inflates the layout, then
 * findViews binds the views and their click listeners, then setupViews creates both fragments and
 * opens on the plaza tab. It also starts an update check that may run on any network and logs a
 * JSON device summary. Back must be pressed twice within two seconds to close the screen.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.TitleBar;
import com.brivivio.ui.DictFragment;
import com.brivivio.ui.PlazaFragment;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

public class AmericaPlazaActivity extends BaseActivity {

	private static final String TAG = AmericaPlazaActivity.class.getSimpleName();
	TitleBar titleBar;
	private FrameLayout contentFrame;
	
	LinearLayout plazaLayout;
	LinearLayout dictLayout;

	private PlazaFragment plazaFragment;
	private DictFragment dictFragment;


	/**
	 * Builds a JSON string with the Wi-Fi MAC and a device_id chosen by fallback: the telephony
	 * device id, else the MAC, else the secure Android id. Any exception, such as a missing
	 * permission, is printed and null is returned.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if( TextUtils.isEmpty(device_id) ){
				device_id = mac;
			}
			if( TextUtils.isEmpty(device_id) ){
				device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	private void setupViews(){
		titleBar.setRightIamge(R.drawable.set_ico);
		titleBar.setMiddleText("美剧广场");
				
		// Each fragment is created only once and kept in a field, so switching tabs reuses the
		// same instances.
		if (plazaFragment == null) {
			plazaFragment = new PlazaFragment();
		}
		if (dictFragment == null) {
			dictFragment = new DictFragment();
		}
		
		plazaLayout.setBackgroundResource(R.color.americaplaza_selected);
		dictLayout.setBackgroundResource(R.color.americaplaza_unselected);
		showPlazaFragment();
	}

	private void findViews(){
		titleBar = (TitleBar)findViewById(R.id.americaplaza_titlebar);
		contentFrame = (FrameLayout)findViewById(R.id.americaplaza_content);
		plazaLayout = (LinearLayout)findViewById(R.id.americaplaza_bottom_plaza_layout);
		dictLayout = (LinearLayout)findViewById(R.id.americaplaza_bottom_dict_layout);
		
		titleBar.setRightImageViewClickListener(new SettingsClickListener(this));
		plazaLayout.setOnClickListener(new AmericaPlazaDramaTabListener(this));
		dictLayout.setOnClickListener(new AmericaPlazaVocabTabListener(this));
	}

	/**
	 * replace takes out whatever fragment fills the content frame and puts this one in, so only
	 * one tab's fragment is attached at a time.
	 */
	final void showPlazaFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.americaplaza_content, plazaFragment);
		t.commit();
	}

	final void showDictFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.americaplaza_content, dictFragment);
		t.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_americaplaza);

		findViews();
		setupViews();

		// Passing false lets the update check run on mobile data as well as on Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

		Log.e(TAG, "device information =" + getDeviceInfo(AmericaPlazaActivity.this));
	}
	
	/**
	 * Time of the last back press that showed the exit toast. It is 0 until then, so the first
	 * press always takes the toast branch.
	 */
	private long lastBackTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK	&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at t=10000 shows the toast and stores 10000. A second press at
			// 11500 is within 2000 ms and finishes; one at 12500 shows the toast again. The back
			// event is consumed either way.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
