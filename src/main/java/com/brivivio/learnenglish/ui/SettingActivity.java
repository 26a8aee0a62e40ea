/*
 * Builds the settings screen: a title bar and four SettingItem rows. initViews binds each view and
 * attaches a click listener that holds this activity. initItems then fills in the titles and
 * icons. The rows' actions live in those listener classes.
 */
package com.brivivio.learnenglish.ui;

import android.os.Bundle;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.SettingItem;
import com.brivivio.learnenglish.layout.TitleBar;

public class SettingActivity extends BaseActivity {
	private TitleBar    titleBar;
	private SettingItem aboutItem;
	private SettingItem feedbackItem;
	private SettingItem clearCacheItem;
	private SettingItem changeGoalItem;
	
	private void initItems(){
		// The left title-bar image acts as the back control, because initViews wires its click to
		// SettingBackClickListener.
		titleBar.setLeftIamge(R.drawable.back_ico);
		titleBar.setMiddleText("设置");
		
		aboutItem.setVarString("关于软件");
		aboutItem.setLeftImage(R.drawable.about_ico);
		
		feedbackItem.setVarString("意见反馈");
		feedbackItem.setLeftImage(R.drawable.feedback_ico);
		
		changeGoalItem.setVarString("选择目标");
		changeGoalItem.setLeftImage(R.drawable.change_goal);
		
		// The cache row shows its label followed by two spaces and the size string, and gets no
		// left image, unlike the other rows.
		clearCacheItem.setVarString("清除缓存  " + getCacheSize());
	}
	
	private String getCacheSize(){
		return "22.20MB";
	}
	
	private void initViews(){
		titleBar       = (TitleBar) findViewById(R.id.setting_titlebar);
		aboutItem      = (SettingItem) findViewById(R.id.setting_about);
		feedbackItem   = (SettingItem) findViewById(R.id.setting_feedback);
		changeGoalItem = (SettingItem) findViewById(R.id.setting_changegoal);
		clearCacheItem = (SettingItem) findViewById(R.id.setting_clearcache);
		
		titleBar.setLeftClickListener(new SettingBackClickListener(this));
		aboutItem.setOnClickListener(new SettingAboutClickListener(this));
		feedbackItem.setOnClickListener(new SettingFeedBackClickListener(this));
		changeGoalItem.setOnClickListener(new SettingChangeGoalClickListener(this));
		clearCacheItem.setOnClickListener(new SettingNoOpClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// initViews must run first, because initItems uses the fields it sets.
		initViews();
		initItems();
	}
}
