/*
 * Runs a paged multiple-choice practice screen: questions arrive as a JSON array, become parsed
 * question objects and then choosable items shown by a ViewPager, with one answer-state record per
 * item. Answering a question records its state and either auto-advances after two seconds or, on
 * the last question, posts a delayed message that shows the scored result dialog. A separate word
 * list parsed from JSON is kept in a map by name so that words can be looked up and added to the
 * user's word book. The pause handler reports completion and per-question counts through the
 * analytics agent.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.model.QuestionData;
import com.brivivio.model.WordItem;
import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.WordDictHelper;
import com.brivivio.learnenglish.layout.ChoosableItem;
import com.brivivio.learnenglish.layout.OnExitListener;
import com.brivivio.learnenglish.layout.OnResultListener;
import com.brivivio.learnenglish.layout.ResultDialog;
import com.brivivio.learnenglish.layout.TipDialog;
import com.brivivio.learnenglish.layout.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DramaTrainAcitivity extends BaseActivity implements
		OnPageChangeListener, OnExitListener,OnResultListener {

	// adapter for the question list.
	private QuestionPagerAdapter pagerAdapter;
	//list of questions  ,question converted to choosableitems..
	private List itemList;

	/**
	 * Parsed question objects in array order; its size bounds paging and decides when the last
	 * question has been answered.
	 */
	private List questionList;
	
	/**
	 * Word name to word item, filled by parseWordList and read by addToDict; a repeated name keeps
	 * the last entry parsed.
	 */
	private HashMap wordMap;
	
	/**
	 * Answer state per item, in the same order as itemList and questionList, so an index into one
	 * is valid for the others only after fillStateList has run.
	 */
	private ArrayList stateList;
	
	private QuestionProcessor dataProcessor;
	FrameLayout iconFrame1,iconFrame2,iconFrame3;
	private ViewPager viewPager;
	private TitleBar titleBar;
	private TextView progressText,hintText;
	private View maskView;
	String recordId = "";
	/**
	 * Set by the delayed result message or the tip dialog, and read in onPause to tag the session
	 * as completed or not.
	 */
	private boolean finished = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event ) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// onBackPressed is empty, so the back key only steps to the previous question and does
			// not close the screen.
			showPrevPage();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reads the flag and then always stores false, so only the very first call ever returns true;
	 * each call consumes the flag.
	 */
	private boolean isFirstRun()
	{
		SharedPreferences pref = getSharedPreferences("learnenglish",Context.MODE_APPEND); 
		boolean isFirstRun = pref.getBoolean("isFirstRun",true);
		Editor editor = pref.edit();
		editor.putBoolean("isFirstRun", false);
		editor.commit();
		return  isFirstRun;
	}
	
	/**
	 * Same one-shot pattern as isFirstRun, under its own key, so the add-word event is reported
	 * once per install.
	 */
	private boolean isFirstAdd()
	{
		SharedPreferences pref = getSharedPreferences("learnenglish",Context.MODE_PRIVATE); 
		boolean isFirstAdd = pref.getBoolean("isFirstAdd",true);
		Editor editor = pref.edit();
		editor.putBoolean("isFirstAdd", false);
		editor.commit();
		return isFirstAdd;
	}
	
	private void showHint() {
		iconFrame1.setVisibility(View.VISIBLE);		
	}		

	private void closeActivity() {
		this.finish();
	}

	private void showPrevPage() {
		if(viewPager.getCurrentItem()>0)
		{
			viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
		}else{
			Toast.makeText(DramaTrainAcitivity.this, "已经是第一题了", Toast.LENGTH_SHORT).show();
		}
	}

	final void showNextPage() {
		if(viewPager.getCurrentItem()<(questionList.size()-1))
		{
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		}
		else
		{
			Toast.makeText(DramaTrainAcitivity.this, "已经是最后一题了", Toast.LENGTH_SHORT).show();
		}
	}

	private void setupViews() {
		titleBar.setMiddleText("剧后练习");
		titleBar.setRightText("提交");
		titleBar.setRightVisiable(View.INVISIBLE);
		titleBar.setLeftIamge(R.drawable.back_ico);
		dataProcessor = new QuestionProcessor(this);
		itemList = new ArrayList();
		stateList = new ArrayList();
		questionList = new ArrayList();		
		wordMap = new HashMap();
		// The adapter receives the same list instance that loadQuestions clears and refills before
		// calling notifyDataSetChanged.
		pagerAdapter = new QuestionPagerAdapter(this, itemList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		new WordFetchTask(this).execute("");
		new QuestionFetchTask(this).execute("");			
	}

	private void findViews() {
		this.maskView  = findViewById(R.id.mView);
		iconFrame1 = (FrameLayout) findViewById(R.id.dramatrain_iv);
		iconFrame2 = (FrameLayout) findViewById(R.id.dramatrain_iv2);
		iconFrame3 = (FrameLayout) findViewById(R.id.dramatrain_iv3);
		titleBar = (TitleBar) findViewById(R.id.dramatrain_titlebar);
		viewPager = (ViewPager) findViewById(R.id.dramatrain_viewpager);
		progressText = (TextView) findViewById(R.id.dramatrain_tv);
		hintText = (TextView) findViewById(R.id.dramatrain_tv1);
	
		iconFrame1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iconFrame1.setVisibility(View.GONE);

			}
		});

		iconFrame2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showResultDialog();
			}
		});

		iconFrame3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTipDialog();
			}

		});

		titleBar.setLeftClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity();
			}
		});

		titleBar.setRightTextViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts only answered questions marked correct; stateList must hold at least
				// questionList.size() entries, so with five questions and three right the dialog
				// shows 3.
				int passQuestionNums = 0;

				for (int i = 0; i < questionList.size(); i++) {
					QuestionState state = (QuestionState) stateList.get(i);
					if (state.correct && state.answered)
						passQuestionNums = passQuestionNums + 1;
				}

				String dialogText = "<font size =\"30px\">恭喜您，答对了</font><font color=\"#faa301\" size=\"40px\"><B>"
						+ passQuestionNums
						+ "</B></font><font size =\"30px\">题</font>";

				ResultDialog resultDialog = new ResultDialog(
						DramaTrainAcitivity.this, R.style.MyDialog);
				resultDialog.setCancelable(true);
				resultDialog.setListener(DramaTrainAcitivity.this);
				resultDialog.show();
				resultDialog.setResultText(Html.fromHtml(dialogText));
			}
		});

	}

	/**
	 * Appends one fresh unanswered state per item without clearing, so it is meant to run once
	 * after the items are built.
	 */
	private void fillStateList() {
		for (int i = 0; i < this.itemList.size(); i++) {
			QuestionState state = new QuestionState();
			stateList.add(state);
		}

	}

	final void parseWordList(String jsonString) {
		try {		
			JSONObject jsonObj  = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			// Entries with a missing or blank name are skipped; any exception stops parsing the
			// rest but keeps the words already added.
			if(jsonArray!=null){
				JSONArray jsonWordNames = jsonObj.getJSONArray("data");
				for(int i=0;i<jsonWordNames.length();i++){
					JSONObject wordObject = jsonWordNames.getJSONObject(i);
					String wordName = "";
					if(!wordObject.isNull("name"))
						wordName = wordObject.getString("name");
					if(wordName.trim().length()>0){
						WordItem item = new WordItem();
						if(!wordObject.isNull("name"))
							item.name = wordObject.getString("name");	
						if(!wordObject.isNull("phrase"))
							item.phrase = wordObject.getBoolean("phrase")?1:0;
						if(!wordObject.isNull("sentence"))
							item.sentence  = wordObject.getString("sentence");
						if(!wordObject.isNull("translation"))
							item.translation = wordObject.getString("translation");
						if(!wordObject.isNull("type"))
							item.type = wordObject.getInt("type");						
						this.wordMap.put(item.name, item);
					}		
				} 
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addWordToDict(String str) {
		if(isFirstAdd())
		{
			MobclickAgent.onEvent(this, "AddWord");
		}
		// Lowercases and then drops everything outside a to z, so "Don't!" becomes "dont" before
		// the map lookup.
		String word = str.toLowerCase();	
		System.out.println("DramaTrainAcitivity.addWordToDict() "+ word);
		String formatString = "";
		for(int i=0;i<word.length();i++)
		{
			char c = word.charAt(i);
			if(c>='a' && c<='z')
			{
				formatString = formatString+c;
			}
		}
		this.addToDict(formatString);
	}
	/**
	 * Does nothing and shows no toast when the word is not in wordMap; otherwise result 0 means
	 * added, 1 means already present and any other value means failure.
	 */
	private void addToDict(String word){
		System.out.println("DramaTrainAcitivity.addToDict()"+word);
		WordDictHelper dictHelper = new WordDictHelper();
		dictHelper.init(this);
		WordItem item = (WordItem)this.wordMap.get(word);
		if( item!= null){
			int result = dictHelper.addWord(item);
			String tip = "";
			if(0 == result)
				tip = "添加单词本成功";
			else if(1 == result)
				tip = "单词已经在生词本里";
			else
				tip = "添加单词本失败";
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dramatrain);	
		recordId = getIntent().getStringExtra("srt_record_id");
		findViews();
		setupViews();
		
		if(isFirstRun())
		{
			showHint();
			MobclickAgent.onEvent(this, "openPratice");
		}			
	}

	protected void onPause() {
		super.onPause();
		// Completed sessions send only the completion tag; unfinished ones append the counts from
		// buildStatsSummary after the record id.
		String tag = (finished)?"完成":"未完成 "+buildStatsSummary();
		MobclickAgent.onEvent(this, "doPractice",recordId+":"+tag);
	}
	/**
	 * Answered states split into right and wrong and all others count as unanswered, so four
	 * states with two right, one wrong and one untouched give "total:4 right:2 error:1
	 * unanswer:1".
	 */
	protected String buildStatsSummary(){
		int correct = 0;
		int incorrect = 0;
		int unanswered = 0;
		for(int i=0; i<stateList.size();i++){
			
			QuestionState state = (QuestionState)stateList.get(i);
			if(state.answered){
				if(state.correct)
					correct++;
				else
					incorrect++;
			}else{
				unanswered++;
			}
		}
		String result = " total:"+stateList.size();
		result = result + " right:"+correct;
		result = result + " error:"+incorrect;
		result = result + " unanswer:"+ unanswered;
		return result;
	}
		

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i("DramaTrainActivity","onPageScrollStateChanged + arg0 = "+arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.i("DramaTrainActivity","onPageScrolled + arg0 = "+arg0 +"  arg1 = "+arg1 +"  arg2 ="+arg2);

	}

	@Override
	public void onPageSelected(int arg0) {
		
		// A manual page change cancels any pending auto-advance scheduled after an answer.
		handler.removeCallbacks(hideRunnable);
		// The hint text shows only on the first page; every later page shows the mask view
		// instead.
		if(arg0 == 0){
			hintText.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.INVISIBLE);
		}else{
			hintText.setVisibility(View.INVISIBLE);
			maskView.setVisibility(View.VISIBLE);
		}
		Log.i("DramaTrainActivity","onPageSelected + arg0 = "+arg0);
		// Position is zero-based, so page index 2 of ten items shows "3/10".
		String text = ""+(arg0+1)+"/"+itemList.size();
		progressText.setText(text);
	}
	
	void showResultDialog(){
		ResultDialog resultDialog = new ResultDialog(
				DramaTrainAcitivity.this, R.style.MyDialog);
		resultDialog.setCancelable(true);
		resultDialog.setCanceledOnTouchOutside(true);
		resultDialog.setListener(DramaTrainAcitivity.this);
		resultDialog.show();
		resultDialog.setResultText(buildResultText());
		
		// Marking every item chosen and refreshing the adapter lets the pages redraw in their
		// answered form once results are shown.
		markAllChosen();
	}
	private void markAllChosen(){
		for(int i=0;i<itemList.size();i++){
			ChoosableItem item = (ChoosableItem)this.itemList.get(i);
			item.setmIsChoosed(true);
		}
		this.pagerAdapter.notifyDataSetChanged();
	}
	private  CharSequence buildResultText(){
		
		int correctCount = 0;
		int unansweredCount = 0;
		for (int i = 0; i < stateList.size(); i++) {
			QuestionState state = (QuestionState)stateList.get(i);
			// Correct is counted without checking answered, and wrong answers fall to the log-only
			// branch.
			if (state.correct)
				correctCount ++;
			else if(!state.answered)
				unansweredCount ++;
			else
			{
				Log.i("Daramtrain", unansweredCount+" ");
			}
		}
						
		// Integer division truncates: 7 correct of 12 gives 58, and because the test below is
		// strictly greater than 60, a score of exactly 60 also takes the encouraging branch; an
		// empty state list scores 0.
		int  score = stateList.size() == 0 ? 0 : correctCount*100/stateList.size();

		String dialogText =  (score>60)? "<font size = \"30px\">您做对了</font><font color=\"#faa301\" size=\"40px\"><B>"
				+ correctCount
				+ "</B></font><font size = \"30px\">道题"+"<br>"
				+ "得分高达</font><font color=\"#faa301\" size=\"40px\"><B>"
				+ score
				+ "</B></font><font size = \"30px\">分"
				+ "</font><br><font color =\"#e60073\" size = \"14px\">"
				+ "准确率如此高的你，已无惧"+getLevelName()+"</font>"
				:
					"<font size = \"30px\">虽然您做对了</font><font color=\"#faa301\" size=\"40px\"><B>"
					+ correctCount
					+ "</B></font><font size = \"30px\">道题"+"<br>"
					+ "成绩也仅有</font><font color=\"#faa301\" size=\"40px\"><B>"
					+ score
					+ "</B></font><font size = \"30px\">分"
					+ "<br></font><font color =\"#e60073\" size = \"14px\">"
					+ "但是，坚持下去终究会有变化，加油吧，未来的成功者。</font>";
		return Html.fromHtml(dialogText);
	}
	
	String getLevelName(){
		int level = this.getSharedPreferences("learnenglish", MODE_PRIVATE).getInt("choosedLevel", 1);
		// Levels 1 to 3 map to their own names and any other stored value falls to the last name;
		// a missing key defaults to level 1.
		return (1== level)?"四级":(2==level?"六级":(3==level?"雅思":"托福"));
	}
	
	void showTipDialog(){
		
		TipDialog tipDialog = new TipDialog(this,R.style.MyDialog);
		tipDialog.setCancelable(true);
		tipDialog.setListener(this);
		tipDialog.show();
		// Opening the tip dialog counts the session as finished for the onPause report.
		finished = true;
	}
	public void setAnswerState(int index,boolean isChecked){
		QuestionState orgState = (QuestionState) stateList.get(index);
		orgState.correct = isChecked;
		orgState.answered = true;
		// after the last question the result is shown with a delay, otherwise move on to the next page
		if(index == (questionList.size()-1)){
			Message message = handler.obtainMessage(1);
			handler.sendMessageDelayed(message, 2000);
		}else{
				scheduleAutoPage();
		}
	}
	
	/**
	 * Advances one page unless the pager is already on its last page, so a late run after manual
	 * paging never goes past the end.
	 */
	public Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			if(viewPager.getCurrentItem() < (viewPager.getAdapter().getCount()-1))
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		}
	};
	@Override
	public void onFinishClick() {
		this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending result message so the dialog is not shown after the activity is gone.
		handler.removeMessages(1);
	}
	/**
	 * Created as a field, so it binds to the looper of the thread constructing the activity, and
	 * both the delayed message and hideRunnable run there.
	 */
	private Handler handler = new DramaTrainHandler();
	class DramaTrainHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				finished = true;
				showResultDialog();
				break;
			}
				
		}
	}
	public void scheduleAutoPage(){
		// Removing first keeps at most one pending advance, so answering again restarts the
		// two-second wait.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 2000);		
	}
	
	

	@Override
	public void onBackPressed() {
				
	}

	@Override
	public void onDialogClose() {
		finish();		
	}

	@Override
	public void onDialogDismiss() {
		
	}
	
	private void loadQuestions(JSONArray questionJsonArray){
	
		// The progress text is set from the raw array length before parsing, so it can differ from
		// the item count if some entries fail.
		progressText.setText("1/" + questionJsonArray.length());
		
		
		for (int i = 0; i < questionJsonArray.length(); i++) {
			try {
				
				JSONObject jSONObject = questionJsonArray.getJSONObject(i);				
			
				QuestionData m = new QuestionData();
				// The index is the array position, so a skipped entry leaves a gap in the indices
				// of later questions.
				m.setIndex(i);
				
				if (!jSONObject.isNull("answer")) { 
					m.setAnswer(jSONObject.getString("answer"));
				}
				
				if (!jSONObject.isNull("question")) {					
					m.setQuestion(jSONObject.getString("question"));						
				}
				if (!jSONObject.isNull("answers")) {
					List list = new ArrayList();
					JSONArray answersArray = jSONObject.getJSONArray("answers");					
					for(int j=0;j<answersArray.length();j++){
						list.add(answersArray.getString(j));
					}					
					m.setAnswers(list); 
				}
						
				this.questionList.add(m);
			} catch (Exception e) {
				// A failing entry is logged and skipped while the loop continues with the next
				// one.
				Log.e("NewEnglish", e.getMessage());
			}
		}
		
		if (questionList.size() > 0) {

			itemList.clear();	
			itemList.addAll(dataProcessor.createItems(this.questionList, this));
			
			pagerAdapter.notifyDataSetChanged();			
		
			fillStateList();
		} else {
			// With no usable questions the screen closes instead of showing an empty pager.
			closeActivity();
		}
		
	}

}
