/*
 * Runs a quiz after an episode. parseQuestions turns a JSON array into shuffled Question objects,
 * one pager page each, and collects their words in a map for the word book. Each page has a
 * DramaTrainState at the same index in questionStates. setAnswerResult records an answer and
 * either schedules an automatic move to the next page after 2 s or, for the last question, posts
 * message 1 to the handler. Each pause reports right, wrong and unanswered counts to analytics,
 * and the very first run shows the first hint overlay.
 */
package com.brivivio.learnenglish.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.WordDao;
import com.brivivio.learnenglish.util.ListUtil;
import com.brivivio.learnenglish.layout.PracticeQuestionView;
import com.brivivio.learnenglish.layout.QuitDialog;
import com.brivivio.learnenglish.layout.QuitDialogCallback;
import com.brivivio.learnenglish.layout.ScoreDialog;
import com.brivivio.learnenglish.layout.ScoreDialogCallback;
import com.brivivio.learnenglish.layout.TitleBar;
import com.brivivio.model.Question;
import com.brivivio.model.WordEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DramaTrainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, QuitDialogCallback,ScoreDialogCallback {
	
	private static final String TAG = DramaTrainActivity.class.getSimpleName();
	private ViewPager viewPager;
	private TextView progressText;
	private TextView firstPageTip;
	private TitleBar titleBar;
	
	private DramaTrainPageFactory questionFactory;
	private DramaTrainPagerAdapter adapter;
	FrameLayout hintLayout1;
	FrameLayout hintLayout2;
	FrameLayout hintLayout3;

	private  View maskView;
	private boolean hasShownDialog = false;

	
	/**
	 * pageItems, questions and questionStates run in parallel by index: page i shows question i,
	 * and questionStates holds one state per page. All three are created in setupViews.
	 */
	private List pageItems;
	private ArrayList questions;
	private ArrayList questionStates;
	/**
	 * Maps a word name to its WordEntry for every parsed question with a non-blank word. A later
	 * question with the same word replaces the earlier entry.
	 */
	private HashMap wordMap;
	public String recordId = "";
	private String videoName;
	/**
	 * Set to -1 when the series_num extra is missing; onPause then reports no episode name.
	 */
	private int seriesNum;
	/**
	 * Bound to this activity; it runs autoNextRunnable and receives message 1 after the last
	 * answer.
	 */
	private Handler handler = new DramaTrainHandler(this);
	
	/**
	 * Each element is read on its own. Fields that are missing or JSON null keep the Question's
	 * defaults, and an exception skips only that element after logging. An answers array of any
	 * length other than 4 marks the question invalid, so it is left out of questions, though its
	 * word may still enter wordMap. The remaining questions are shuffled, the counter is reset to
	 * 1/n and the pages are rebuilt. If no question remains, the screen closes.
	 */
	void parseQuestions(JSONArray jsonArray) {
		System.out.println(jsonArray.toString());
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				boolean valid = true;
				JSONObject json = jsonArray.getJSONObject(i);
				Question entry = new Question();
				entry.setIndex(i);
				if (!json.isNull("answer")) {
					entry.setAnswer(json.getString("answer").trim());
				}
				if (!json.isNull("question")) {
					entry.setTitle(json.getString("question"));
				}
				if (!json.isNull("answers")) {
					ArrayList options = new ArrayList();
					JSONArray jaOptions = json.getJSONArray("answers");
					if (4 == jaOptions.length())
						for (int j = 0; j < jaOptions.length(); j++) {
							options.add(jaOptions.getString(j).trim());
						}
					else {
						valid = false;
					}
					options.addAll(ListUtil.pickRandom(options));
					entry.setOptions(options);
				}
				if (!json.isNull("description")) {
					entry.setDescription(json.getString("description"));
				}
				if (!json.isNull("hard")) {
					entry.setHard(json.getInt("hard"));
				}
				if (!json.isNull("id")) {
					entry.setId(json.getInt("id"));
				}
				if (!json.isNull("phrase")) {
					entry.setPhrase(json.getBoolean("phrase"));
				}
				if (!json.isNull("sentence")) {
					entry.setExample(json.getString("sentence"));
				}
				if (!json.isNull("translation")) {
					entry.setTranslation(json.getString("translation"));
				}
				if (!json.isNull("type")) {
					entry.setType(json.getInt("type"));
				}
				if (!json.isNull("name")) {
					entry.setWord(json.getString("name"));
				}
				if (entry.getWord().trim().length() > 0) {
					WordEntry word = entry.toWordEntry();
					wordMap.put(word.name, word);
				}
				if (valid) {
					questions.add(entry);
				}
			} catch (Exception e) {
				Log.e("NewEnglish", e.getMessage());
			}
		}
		// Copying the shuffled result back keeps the questions field pointing at the same list
		// instance.
		ArrayList newQuestionList = new ArrayList();
		newQuestionList.addAll(ListUtil.shuffle(questions));
		questions.clear();
		questions.addAll(newQuestionList);
		progressText.setText("1/" + questions.size());
		if (questions.size() > 0) {
			// The pages are rebuilt and the adapter notified before the states are created,
			// because initQuestionStates sizes its list from pageItems.
			pageItems.clear();
			pageItems.addAll(questionFactory.createPageViews(questions, this));
			adapter.notifyDataSetChanged();
			initQuestionStates();
		} else
			exitPractice();
	}

	/**
	 * The submit text is set up but hidden. The lists, map and adapter must exist before the
	 * background task starts, because parseQuestions fills them.
	 */
	private void setupViews() {
		titleBar.setMiddleText("剧后练习");
		titleBar.setRightText("提交");
		titleBar.setRightVisiable(View.INVISIBLE);
		titleBar.setLeftIamge(R.drawable.back_ico);
		
		questionFactory = new DramaTrainPageFactory(this);
		pageItems = new ArrayList();
		questionStates = new ArrayList();
		questions = new ArrayList();
		wordMap = new HashMap();
		adapter = new DramaTrainPagerAdapter(this, pageItems);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		new SentenceInfoTask(this).execute(new String[] { "" });
	}
	
	private void findViews(){
		maskView = findViewById(R.id.mView);
		hintLayout1 = (FrameLayout) findViewById(R.id.dramatrain_iv);
		hintLayout2 = (FrameLayout) findViewById(R.id.dramatrain_iv2);
		hintLayout3 = (FrameLayout) findViewById(R.id.dramatrain_iv3);
		titleBar = (TitleBar)findViewById(R.id.dramatrain_titlebar);
		viewPager = (ViewPager) findViewById(R.id.dramatrain_viewpager);
		progressText = (TextView) findViewById(R.id.dramatrain_tv);
		firstPageTip = (TextView)findViewById(R.id.dramatrain_tv1);
		
		hintLayout1.setOnClickListener(new DramaTrainShowNextListener(this));
		hintLayout2.setOnClickListener(new DramaTrainShowThirdListener(this));
		hintLayout3.setOnClickListener(new DramaTrainHideLastListener(this));
		
		titleBar.setLeftClickListener(new DramaTrainQuitListener(this));
		titleBar.setRightTextViewClickListener(new DramaTrainSubmitListener(this));
	}

	/**
	 * Adds one default state per page, so questionStates matches pageItems in length and order.
	 */
	private void initQuestionStates() {
		int questionNum = pageItems.size();
		for (int i = 0; i < questionNum; i++) {
			DramaTrainState state = new DramaTrainState();
			questionStates.add(state);
		}
	}

	private void goPrevious() {
		if (viewPager.getCurrentItem() > 0)
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		else
			Toast.makeText(this, "已经是第一题了", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stops at index questions.size()-1. With 10 questions, page 9 is the end, and a toast is
	 * shown instead of moving.
	 */
	final void goNext() {
		if (viewPager.getCurrentItem() < questions.size() - 1)
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		else
			Toast.makeText(this, "已经是最后一题了", Toast.LENGTH_SHORT).show();
	}

	private void exitPractice() {
		finish();
	}

	/**
	 * Reads the flag and stores false at once, so it returns true only on the very first call
	 * across launches.
	 */
	private boolean isFirstRun() {
		SharedPreferences sp = getSharedPreferences("learnenglish",	MODE_APPEND);
		boolean isFirstRun = sp.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirstRun", false);
		editor.commit();
		return isFirstRun;
	}

	private void showHint() {
		hintLayout1.setVisibility(View.VISIBLE);
	}

	/**
	 * Same read-then-clear pattern, so the AddWord event is logged only for the first word ever
	 * added.
	 */
	private boolean isFirstAdd() {
		SharedPreferences sp = getSharedPreferences("learnenglish",	MODE_PRIVATE);
		boolean isFirstRun = sp.getBoolean("isFirstAdd", true);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirstAdd", false);
		editor.commit();
		return isFirstRun;
	}
	
	private CharSequence buildResultText() {
		int wrongCount = 0;
		int rightCount = 0;
		for (int i = 0; i < questionStates.size(); i++) {
			DramaTrainState state = (DramaTrainState) questionStates.get(i);
			if (state.correct) {
				rightCount++;
			} else if (state.answered) {
				Log.i("Daramtrain", wrongCount + " ");
			} else {
				wrongCount++;
			}
		}

		// The score is the integer percentage of correct answers over all questions, answered or
		// not. Example: 7 right of 12 gives 700/12 = 58, which is not above 60, so the low-score
		// text is used. 8 of 12 gives 66, so the high-score text with the level name is used.
		int scoreNum = rightCount * 100 / questionStates.size();
		String scoreStrHigh = "<font size = \"30px\">您做对了</font>"
				+ "<font color=\"#faa301\" size=\"40px\"><B>"
				+ rightCount
				+ "</B></font><font size = \"30px\">道题<br>得分高达</font>"
				+ "<font color=\"#faa301\" size=\"40px\"><B>"
				+ scoreNum
				+ "</B></font><font size = \"30px\">分</font>"
				+ "<br>"
				+ "<font color =\"#e60073\" size = \"14px\">准确率如此高的你，"
				// ChoosedLevel表示用户选择的是几级词汇量
				 						+ "已无惧" + getLevelName() + "</font>";
		String scoreStrLow = "<font size = \"30px\">虽然您做对了</font>"
				+ "<font color=\"#faa301\" size=\"40px\"><B>"
				+ rightCount
				+ "</B></font><font size = \"30px\">道题<br>成绩也仅有</font>"
				+ "<font color=\"#faa301\" size=\"40px\"><B>"
				+ scoreNum
				+ "</B></font><font size = \"30px\">分<br></font>"
				+ "<font color =\"#e60073\" size = \"14px\">但是，坚持下去终究会有变化，加油吧，未来的成功者。</font>"; 
		CharSequence scoreString = (scoreNum > 60) ? Html.fromHtml(scoreStrHigh): Html.fromHtml(scoreStrLow);
		return scoreString;
	}
	
	/**
	 * Marks every page as answered so each view can reveal its answer, then refreshes the pager.
	 */
	private void showAnswers() {
		for (int i = 0; i < pageItems.size(); i++) {
			PracticeQuestionView view = (PracticeQuestionView) pageItems.get(i);
			view.setAnswered(true);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Answering the last question posts message 1 after 2 s. Any other answer schedules the move
	 * to the next page after 2 s.
	 */
	public void setAnswerResult(int index, boolean r) {
		DramaTrainState state = (DramaTrainState) questionStates.get(index);
		state.correct = r;
		state.answered = true;
		if (index == questions.size() - 1) {
			Message msg = handler.obtainMessage(1);
			handler.sendMessageDelayed(msg, 2000);
		}
		else
			scheduleNextPage();
	}
	
	public void addWordToDict(WordEntry word) {
		if (isFirstAdd()) {
			MobclickAgent.onEvent(this,
				"AddWord");
		}
		System.out.println("DramaTrainAcitivity.addWordToDict() word "
				+ word.name);
		WordDao dao = new WordDao();
		dao.init(this);
		if (word != null) {
			
			// The result shows as a toast: 0 means added, 1 means the word is already in the book,
			// and any other value means it failed.
			int result = dao.insertWord(word);
			Toast.makeText(
					this,
					result == 0 ? "添加单词本成功" : (1 == result ? "单词已经在生词本里"
							: "添加单词本失败"), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onConfirm() {
		finish();
	}
	
	@Override
	public void onPageSelected(int position) {
		// Cancelling the pending auto-advance means a manual swipe during the 2 s wait does not
		// skip an extra page. The first page shows its tip without the mask; later pages do the
		// opposite.
		handler.removeCallbacks(autoNextRunnable);
		
		if(position == 0){
			firstPageTip.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.INVISIBLE);
		}else{
			firstPageTip.setVisibility(View.INVISIBLE);
			maskView.setVisibility(View.VISIBLE);
		}
		
		Log.i("DramaTrainActivity", "onPageSelected + position = " + position);
		progressText.setText((position + 1) + "/" + questions.size());
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.i("DramaTrainActivity", "onPageScrolled + position = " + position + "  positionOffset = "
								+ positionOffset + "  positionOffsetPixels =" + positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.i("DramaTrainActivity", "onPageScrollStateChanged + state = " + state);
	}
	
	/**
	 * Empty on purpose: the default handling of back would close the screen. onKeyDown moves to
	 * the previous question instead.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dramatrain);

		recordId = getIntent().getStringExtra("srt_record_id");
		videoName = getIntent().getStringExtra("vedio_name");
		seriesNum = getIntent().getIntExtra("series_num", -1);
		Log.e(TAG, "umeng_count_serie=" +seriesNum);
		
		findViews();
		setupViews();
		// isFirstRun clears its flag as it reads it, so the hint and the openPratice event happen
		// only on the first practice ever.
		if (isFirstRun()) {
			showHint();
			MobclickAgent.onEvent(this,
					"openPratice");
		}
	}
	
	/**
	 * Each state counts as answered and correct, answered and wrong, or unanswered. All values are
	 * strings, e.g. total 10, right 6, error 2, unanswer 2.
	 */
	protected HashMap getStatistics() {
		HashMap statistics = new HashMap();
		int errorCount = 0;
		int rightCount = 0;
		int noanswerCount = 0;
		for (int i = 0; i < questionStates.size(); i++) {
			DramaTrainState state = (DramaTrainState) questionStates.get(i);
			if (state.answered) {
				if (state.correct)
					rightCount++;
				else
					errorCount++;
			} else {
				noanswerCount++;
			}
		}

		statistics.put("total", String.valueOf(questionStates.size()));
		statistics.put("right", String.valueOf(rightCount));
		statistics.put("error", String.valueOf(errorCount));
		statistics.put("unanswer", String.valueOf(noanswerCount));
		return statistics;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Runs on every pause, not only on exit, so one session may be reported several times. The
		// same data is sent twice: as flattened "key : value" text under doPractice and as a map
		// under user_practice. vedioName is null when no episode number was passed.
		HashMap statistics = new HashMap();
		statistics.putAll(getStatistics());
		statistics.put("vedioName", -1 == seriesNum ? null : videoName + "第"
				+ seriesNum + "集");
		StringBuilder builder = new StringBuilder();
		for (String key : (Set<String>) statistics.keySet()) {
			String item = (String) statistics.get(key);
			builder.append(key + " : " + item + " ");
		}
		MobclickAgent.onEvent(this, "doPractice",
				builder.toString());
		
		MobclickAgent.onEvent(this,
				"user_practice", statistics);

		Log.e(TAG, " STATISTIC_MAG = " + statistics);
	}

	String getLevelName() {
		SharedPreferences sp = getSharedPreferences("learnenglish",	MODE_PRIVATE);
		// Defaults to 1 when unset. Levels 1, 2 and 3 map to their own names; 4 and any other
		// value give the last name.
		final int choosedLevel = sp.getInt("choosedLevel", 1);
		
		return 1 == choosedLevel ? "四级" : (2 == choosedLevel ? "六级" : (3 == choosedLevel ? "雅思" : "托福"));
	}
	
	/**
	 * Confirming the dialog returns through onConfirm, which closes the screen.
	 */
	void showQuitDialog() {
		QuitDialog quitDialog = new QuitDialog(this, R.style.MyDialog);
		quitDialog.setCancelable(true);
		quitDialog.setListener(this);
		quitDialog.show();
		hasShownDialog = true;
	}

	/**
	 * The result text is set after show(), then every page is marked answered. The OK button
	 * returns through onOkClicked, which closes the screen.
	 */
	void showResultDialog() {
		ScoreDialog scoreDialog = new ScoreDialog(this, R.style.MyDialog);
		scoreDialog.setListener(this);
		scoreDialog.setCancelable(true);
		scoreDialog.setCanceledOnTouchOutside(true);
		scoreDialog.show();
		scoreDialog.showResult(buildResultText());
		showAnswers();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back moves to the previous question, or shows a toast on the first one. The event is
			// still passed on to super.
			goPrevious();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A result still pending from the last answer is dropped with the screen.
		handler.removeMessages(1);
	}

	@Override
	public void onOkClicked() {
		finish();
	}

	@Override
	public void onCancel() {

	}

	public void scheduleNextPage() {
		// Removing first keeps at most one pending advance, so quick repeated answers restart the
		// 2 s timer instead of stacking moves.
		handler.removeCallbacks(autoNextRunnable);
		handler.postDelayed(autoNextRunnable, 2000L);
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so the runnable exists before any
	 * page event can use it.
	 */
	public Runnable autoNextRunnable = new DramaTrainRunnable(this);
}
