/*
 * Word detail screen. onCreate reads srt_record_id, binds the views, starts a
 * WordDetailSentenceTask and sets the title bar. parseWord takes a JSON reply, keeps a matching
 * entry in word and shows it, or toasts and closes. The add button calls addToVocabulary, which
 * stores that word through WordDao and toasts its result code.
 */
package com.brivivio.learnenglish.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.WordDao;
import com.brivivio.learnenglish.layout.TitleBar;
import com.brivivio.model.WordEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordDetailActivity extends BaseActivity {

	private TitleBar titleBar;
	private ImageView addToDictButton;
	private TextView wordText;
	private TextView typeText;
	private TextView meaningText;
	private TextView exampleText;
	private TextView exampleSentenceText;
	private WordEntry word;
	private WordDetailSentenceTask wordLoader;
	/**
	 * Taken from the INDEX extra in bindViews; 0 when absent.
	 */
	int index = 0;
	/**
	 * Replaced by the WORDNAME extra in bindViews and becomes null if that extra is absent.
	 */
	private String wordName="";

	/**
	 * Filled from the srt_record_id extra in onCreate; null if the extra is missing.
	 */
	String recordId = "";

	/**
	 * Keeps the last "data" entry whose name is contained in wordName, then shows it; if none
	 * matched or its name is empty, or the answer can't be read, it toasts and closes.
	 */
	final void parseWord(String string) {
		try {
			// 创建一个包含JSON数据的JSONObject对象
			JSONObject jsonObject = new JSONObject(string);
			// 获取JSONArray类的data对象 
			if(jsonObject.getJSONArray("data")!=null){
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// 循环读取JSONArray对象中的数据
				for (int i = 0; i < jsonArray.length(); i++) {
					// 分别获取对象的名称和值
					JSONObject subjsonObject = jsonArray.getJSONObject(i);
					String name = "";
					if (!subjsonObject.isNull("name")) {
						name = subjsonObject.getString("name");
					}
					// The match is containment, not equality: an entry named "run" matches
					// wordName "running". An entry without a name keeps an empty name, which every
					// wordName contains. A null wordName throws here and ends in the catch.
					if(wordName.contains(name)){
						WordEntry word = new WordEntry();
						if (!subjsonObject.isNull("name")) {
							word.name = subjsonObject.getString("name");
						}
						if(!subjsonObject.isNull("phrase")){
							// A boolean phrase flag is stored as 1 or 0.
							word.phrase = subjsonObject.getBoolean("phrase")? 1 : 0;
						}
							

						if(!subjsonObject.isNull("sentence")){
							word.sentence=subjsonObject.getString("sentence");
						}
						if(!subjsonObject.isNull("translation")){
							word.translation=subjsonObject.getString("translation");
						}
						if(!subjsonObject.isNull("type")){
							word.type=subjsonObject.getInt("type");
						}						
						if(!subjsonObject.isNull("description")){
							word.description=subjsonObject.getString("description");
						}						
						if(!subjsonObject.isNull("question")){
							word.question=subjsonObject.getString("question");
						}						
						if(!subjsonObject.isNull("hard")){
							word.hard=subjsonObject.getInt("hard");
						}						
						this.word = word;
					}
				}
				if(this.word != null && this.word.name.length()>0){
					showWord();
				}else{
					Toast.makeText(this, "当前单词未编辑，请您反馈", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "当前单词未编辑，请您反馈", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.worddetail_titlebar);
		wordText = (TextView) this.findViewById(R.id.worddetail_word);
		typeText = (TextView) this.findViewById(R.id.worddetail_type);
		exampleText = (TextView) this.findViewById(R.id.worddetail_exameg);
		exampleSentenceText = (TextView) this.findViewById(R.id.worddetail_examsentence);
		meaningText = (TextView) this.findViewById(R.id.worddetail_mean);

		addToDictButton = (ImageView) this.findViewById(R.id.worddetail_addtodict);
		addToDictButton.setOnClickListener(new WordDetailAddListener(this));

		titleBar.setLeftClickListener(new WordDetailCloseListener(this));

		// Both extras are read before the loader starts on the next lines, since parseWord matches
		// entries against wordName.
		index = this.getIntent().getIntExtra("INDEX", 0);		
		this.wordName = this.getIntent().getStringExtra("WORDNAME");
		this.wordLoader = new WordDetailSentenceTask(this);
		this.wordLoader.execute(new String[] { "" });
	}

	private void setupTitleBar() {
		titleBar.setMiddleText("单词详情");
		titleBar.setLeftIamge(R.drawable.back_ico);
	}

	private void showWord()
	{
		wordText.setText(word.name);
		typeText.setText("  ");
		// The translation is reformatted for display. Example: "n./book::v./reserve" becomes
		// "n.]book::v.]reserve", then "n.]book  v.]reserve", then "n.[book  v.]reserve", because
		// only the first bracket is flipped.
		String meanString = word.translation.replace("/", "]").replace("::", "  ").replaceFirst("]", "[");
		meaningText.setText(meanString);
		exampleText.setText(word.sentence);
		// The second example line is always left blank.
		exampleSentenceText.setText("");
	}

	final void addToVocabulary()
	{		
		WordDao dao = new WordDao();
		dao.init(this);
		// A result of 0 toasts success, 1 says the word is already in the vocabulary book, and any
		// other value toasts failure.
		int result = dao.insertWord(word);
		Toast.makeText(
				this,
				(0==result?"添加成功":(1==result? "单词已经在生词本里":"添加失败")),
				Toast.LENGTH_SHORT).show();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worddetail);
		recordId  = getIntent().getStringExtra("srt_record_id");
		bindViews();
		setupTitleBar();
	}
}
