/*
 * Lets the user change a stored goal level from four options and marks the current one.
 * chooseLevel logs an analytics event, writes the level under choosedLevel in the learnenglish
 * preferences and re-highlights the options. onCreate reads the stored level to set the first
 * highlight. Levels 2, 3 and 4 mark the second, third and fourth option; any other value,
 * including the default 1, marks the first.
 */
package com.brivivio.learnenglish.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class ChangeGoalActivity extends BaseActivity {

	private TitleBar titleBar;
	private TextView level4Text;
	private TextView level5Text;
	private TextView level6Text;
	private TextView level7Text;
	
	/**
	 * commit writes the value synchronously on the calling thread before returning.
	 */
	private void saveLevel(int level){
		SharedPreferences sp = getSharedPreferences("learnenglish",MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putInt("choosedLevel", level);
		e.commit();
	}
	
	/**
	 * All four views are reset to the plain background first, so only the chosen option stays
	 * marked after repeated choices.
	 */
	private void highlightLevel(int level){
		
		level4Text.setBackgroundResource(R.drawable.option_bg);
		level5Text.setBackgroundResource(R.drawable.option_bg);
		level6Text.setBackgroundResource(R.drawable.option_bg);
		level7Text.setBackgroundResource(R.drawable.option_bg);
		
		if (2 == level) {
			level5Text.setBackgroundResource(R.drawable.current_bg);
			
		}else if (3 == level) {
			level6Text.setBackgroundResource(R.drawable.current_bg);
			
		}else if (4 == level) {
			level7Text.setBackgroundResource(R.drawable.current_bg);
			
		}else {
			level4Text.setBackgroundResource(R.drawable.current_bg);
		}
	}
	
	/**
	 * Only sets the highlighted background; the other options keep the background the layout gives
	 * them. It uses the same level-to-view mapping as highlightLevel.
	 */
	private void initLevelState(){
		titleBar.setLeftIamge(R.drawable.back_ico);
		titleBar.setMiddleText("我的目标");
		
		int currentLevel = loadLevel();
		
		if (2 == currentLevel) {
			level5Text.setBackgroundResource(R.drawable.current_bg);
			
		}else if (3 == currentLevel) {
			level6Text.setBackgroundResource(R.drawable.current_bg);
			
		}else if (4 == currentLevel) {
			level7Text.setBackgroundResource(R.drawable.current_bg);
			
		}else {
			level4Text.setBackgroundResource(R.drawable.current_bg);
		}
	}
	
	private void findViews(){

		titleBar = (TitleBar)findViewById(R.id.changegoal_titlebar);
		
		level4Text = (TextView)findViewById(R.id.changegoal_level_4);
		level5Text = (TextView)findViewById(R.id.changegoal_level_5);
		level6Text = (TextView)findViewById(R.id.changegoal_level_6);
		level7Text = (TextView)findViewById(R.id.changegoal_level_7);
		
		titleBar.setLeftClickListener(new ChangeGoalCloseListener(this));
		level4Text.setOnClickListener(new ChangeGoalLevel1Listener(this));
		level5Text.setOnClickListener(new ChangeGoalLevel2Listener(this));
		level6Text.setOnClickListener(new ChangeGoalLevel3Listener(this));
		level7Text.setOnClickListener(new ChangeGoalLevel4Listener(this));
	}
	
	private int loadLevel(){
		SharedPreferences sp = getSharedPreferences("learnenglish",MODE_PRIVATE);
		// Defaults to 1 when nothing has been saved, which marks the first option.
		final int choosedLevel = sp.getInt("choosedLevel", 1);
		return choosedLevel;
	}
	
	void chooseLevel(int level) {
		// 用等级数字作为统计事件来区分选中的等级
		MobclickAgent.onEvent(this,
				String.valueOf(level));
		// Saving comes before re-highlighting, so the stored value and the marked option agree.
		saveLevel(level);
		highlightLevel(level);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changegoal);
		
		findViews();
		initLevelState();
	}
}
