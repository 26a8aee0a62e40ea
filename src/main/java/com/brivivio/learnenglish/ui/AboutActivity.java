/*
 * Shows an about screen with a back button in the title bar and a text made of a fixed app name
 * plus the installed version name. onCreate must inflate the layout before initViews looks up the
 * views, and initViews must run before initData fills them in.
 */
package com.brivivio.learnenglish.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.TitleBar;

public class AboutActivity extends BaseActivity{

	private TextView versionText;
	private TitleBar titleBar;
	
	private void initViews(){
		versionText = (TextView)findViewById(R.id.about_text);
		titleBar = (TitleBar)findViewById(R.id.about_titlebar);
		
		titleBar.setLeftClickListener(new AboutBackClickListener(this));
	}
	
	private void initData(){
		versionText.setText(getVersionText());
		titleBar.setLeftIamge(R.drawable.back_ico);
		titleBar.setMiddleText("关于软件");
	}
	
	/**
	 * Looks up this app's own package with flags 0. If the lookup fails, the literal word null is
	 * appended after the version label instead of a version.
	 */
	private String getVersionText(){
		PackageManager manager = this.getPackageManager();
		
		String version = "海豚美剧英语\n版本 ";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version += info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version += "null";
		}
		
		return version;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		initViews();
		initData();
	}
}
