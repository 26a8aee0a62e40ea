/*
 * Shows one practice question. It is inflated from a layout holding a title, four choice items, an
 * add-to-dictionary button and a detail link, each wired to a click listener in this package.
 * setQuestion fills the title and choices and stores the correct answer. A choice listener then
 * sets the answered lock, compares its item text with that answer and calls onAnswered. onAnswered
 * reports the zero-based index to the hosting activity and marks the chosen item, and also the
 * right item when the choice was wrong. The context must be the training activity, because the
 * constructor casts it.
 */
package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.ui.DramaTrainActivity;
import com.brivivio.model.Question;

import java.util.List;

public class PracticeQuestionView extends RelativeLayout{
	static final String TAG = PracticeQuestionView.class.getSimpleName();
	private TextView titleView;
	PracticeItemView choiceView1;
	PracticeItemView choiceView2;
	PracticeItemView choiceView3;
	PracticeItemView choiceView4;
	private ImageView addToDictButton;
	private TextView queryDetailView;
	/**
	 * One-based number shown in the title; listeners subtract one to get the activity's index.
	 */
	int questionNumber;
	/**
	 * Lock checked by the choice listeners. It is set on the first choice or through setAnswered,
	 * and setQuestion does not reset it.
	 */
	boolean answered = false;
	Question question;
	String correctAnswer = "";
	DramaTrainActivity activity;
	/**
	 * Both flags are written by onAnswered and read by the dictionary listener to pick its
	 * analytics event.
	 */
	boolean hasAnswered = false;
	boolean lastAnswerCorrect = true;
	public PracticeQuestionView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_question, this, true);
		this.titleView = (TextView)this.findViewById(R.id.question_title);
		this.choiceView1 = (PracticeItemView)this.findViewById(R.id.question_answer1);
		this.choiceView2 = (PracticeItemView)this.findViewById(R.id.question_answer2);
		this.choiceView3 = (PracticeItemView)this.findViewById(R.id.question_answer3);
		this.choiceView4 = (PracticeItemView)this.findViewById(R.id.question_answer4);
		this.addToDictButton = (ImageView)this.findViewById(R.id.question_addtodict);
		this.queryDetailView = (TextView)this.findViewById(R.id.question_querydetail);
		this.bindClickListeners();
		// The cast runs after the listeners are bound, and it throws ClassCastException if the
		// context is any other type.
		this.activity = (DramaTrainActivity)context;
	}
	/**
	 * Maps a one-based choice number to its item; any number outside 1 to 4 falls back to the
	 * first item.
	 */
	private PracticeItemView getChoiceView(int index){
		PracticeItemView choiceView;
		switch(index){
		case 1:
			choiceView = this.choiceView1;
			break;
		case 2:
			choiceView = this.choiceView2;
			break;
		case 3:
			choiceView = this.choiceView3;
			break;
		case 4:
			choiceView = this.choiceView4;
			break;
		default:
			choiceView = this.choiceView1;
		}
		return choiceView;
	}
	/**
	 * A wrong pick is marked wrong, and then the item holding the correct text is marked right, so
	 * both show.
	 */
	private void markResult(int userSelection, boolean right){
		PracticeItemView choiceView =this.getChoiceView(userSelection);
		if(right){
			choiceView.setResult(true);
		}else{
			choiceView.setResult(false);
			this.showRightAnswer();
		}
	}
	/**
	 * index is zero-based for the activity, and userSelection is the one-based item to mark. The
	 * flags are set before the activity is told.
	 */
	final void onAnswered(int index, boolean answerResult, int userSelection){
		this.hasAnswered = true;
		this.lastAnswerCorrect = answerResult;
		this.activity.setAnswerResult(index, answerResult);
		this.markResult(userSelection, answerResult);
		
	}
	private void bindClickListeners(){
		this.queryDetailView.setOnClickListener(new QueryDetailClickListener(this));
		this.choiceView1.setOnClickListener(new Answer1ClickListener(this));
		this.choiceView2.setOnClickListener(new Answer2ClickListener(this));
		this.choiceView3.setOnClickListener(new Answer3ClickListener(this));
		this.choiceView4.setOnClickListener(new Answer4ClickListener(this));
		this.addToDictButton.setOnClickListener(new AddToDictClickListener(this));
	}
	final void showAlreadyAnswered(){
		Toast.makeText(this.getContext(), "您已经做过选择", Toast.LENGTH_SHORT).show(); 
	}
	final void vibrate(){
		Vibrator vibrator = (Vibrator)this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(1000);
	}
	private void showRightAnswer(){
		this.getRightTextView().setResult(true);
	}
	/**
	 * Checks choices 1 to 3 in order for text equal to correctAnswer; if none matches, it returns
	 * the fourth item without comparing it.
	 */
	private PracticeItemView getRightTextView(){
		if(this.choiceView1.getText().toString().equals(this.correctAnswer))
			return this.choiceView1;
		else if(this.choiceView2.getText().toString().equals(this.correctAnswer))
			return this.choiceView2;
		else if(this.choiceView3.getText().toString().equals(this.correctAnswer))
			return this.choiceView3;
		else return this.choiceView4;
	}
	/**
	 * When source lacks the marker phrase, it is put into the template in place of the placeholder
	 * "word"; text that already contains the phrase is returned unchanged.
	 */
	String normalizeMeaning(String source){
		if(!source.contains("的中文释义")){
			return "选出word的中文释义".replace("word", source);
		}
		return source;
	}
	/**
	 * Prints the title, each option and the answer on one line to standard output, with the
	 * prefixes Q:, C: and A:.
	 */
	void logData(){
		StringBuffer logBuffer = new StringBuffer();
		 logBuffer.append("Q:"+this.question.getTitle());
		 for(int i = 0; i <this.question.getOptions().size();i++){
		 	logBuffer.append("C:"+this.question.getOptions().get(i));
		 }
		 logBuffer.append("A:"+this.question.getAnswer());
		 System.out.println("TrainView.logData() "+logBuffer.toString());
	}
	/**
	 * index is zero-based. For example, index 0 sets questionNumber to 1, and the title becomes
	 * "1." followed by the normalized text.
	 */
	public void setQuestion(Question excQuestion,final int index) {
		this.questionNumber = index + 1;
		this.question = excQuestion;
		// set question and options
		List<String> options = this.question.getOptions();
		this.logData();
		titleView.setText(this.questionNumber+"."+normalizeMeaning(excQuestion.getTitle()));
		// Only the first n items get text, for n from 1 to 4, and the others keep their earlier
		// text. A count of 0 or more than 4 fills no item and shows a toast.
		if (1 == options.size()) {
			choiceView1.setText(options.get(0));
		} else if (2 == options.size()) {
			choiceView1.setText(options.get(0));
			choiceView2.setText(options.get(1));
		} else if (3 == options.size()) {
			choiceView1.setText(options.get(0));
			choiceView2.setText(options.get(1));
			choiceView3.setText(options.get(2));
		} else if (4 == options.size()) {
			choiceView1.setText(options.get(0));
			choiceView2.setText(options.get(1));
			choiceView3.setText(options.get(2));
			choiceView4.setText(options.get(3));
		}else{
			Toast.makeText(this.getContext(), "该练习题暂时没有可选答案",
					Toast.LENGTH_SHORT).show();
		}
		

		// The choice listeners compare their item text with this value exactly.
		this.correctAnswer = excQuestion.getAnswer();

	}
	/**
	 * setQuestion leaves the lock as it is, so callers clear or set it here.
	 */
	public void setAnswered(boolean answered) {
		this.answered = answered;
	}


}
