/*
 * First-time screen for picking the goal level from four options. saveGoal logs the level as an
 * analytics event and stores it under the same choosedLevel key that the goal-change screen reads.
 * It then opens the plaza screen and closes itself.
 */
package com.brivivio.learnenglish.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class ChooseGoalActivity extends BaseActivity{

	private TitleBar titleBar;
	private TextView level4Text;
	private TextView level5Text;
	private TextView level6Text;
	private TextView level7Text;
	
	/**
	 * The level is committed before startActivity, so the next screen can read it. finish removes
	 * this screen, so back does not return here.
	 */
	void saveGoal(int level){

		MobclickAgent.onEvent(this,
				String.valueOf(level));
		
		SharedPreferences sp = getSharedPreferences("learnenglish",MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putInt("choosedLevel", level);
		e.commit();
		
		Intent intent = new Intent(this,AmericaPlazaActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void initViews(){
		titleBar = (TitleBar)findViewById(R.id.choosegoal_title);
		level4Text = (TextView)findViewById(R.id.choosegoal_level_4);
		level5Text = (TextView)findViewById(R.id.choosegoal_level_5);
		level6Text = (TextView)findViewById(R.id.choosegoal_level_6);
		level7Text = (TextView)findViewById(R.id.choosegoal_level_7);
		titleBar.setMiddleText("请选择您的目标");
		level4Text.setOnClickListener(new ChooseGoalLevel1Listener(this));
		level5Text.setOnClickListener(new ChooseGoalLevel2Listener(this));
		level6Text.setOnClickListener(new ChooseGoalLevel3Listener(this));
		level7Text.setOnClickListener(new ChooseGoalLevel4Listener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosegoal);
		
		initViews();
	}
}
