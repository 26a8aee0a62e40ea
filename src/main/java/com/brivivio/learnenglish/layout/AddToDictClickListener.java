/*
 * Handles taps on the add-to-dictionary button of a practice question. It logs the word entry,
 * records an analytics event chosen by whether and how the question was answered, then asks the
 * hosting activity to add the word.
 */
package com.brivivio.learnenglish.layout;

import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddToDictClickListener implements View.OnClickListener {
	final PracticeQuestionView questionView;

	AddToDictClickListener(PracticeQuestionView questionView) {
		this.questionView = questionView;
	}

	@Override
	public void onClick(View v) {
		Log.e(PracticeQuestionView.TAG,
				"add dictionary=" +
		this.questionView.question.toWordEntry().name
						+ "   sentence="+
		questionView.question.toWordEntry().sentence);
		// hasAnswered and lastAnswerCorrect are set together in onAnswered, so this gives three
		// cases: answered right, answered wrong, or not answered yet.
		if(this.questionView.hasAnswered){
			if(this.questionView.lastAnswerCorrect){
				MobclickAgent.onEvent(this.questionView.activity,"addWord_right");
			}else{
				MobclickAgent.onEvent(this.questionView.activity,"addWord_error");
			}
		}else{
			MobclickAgent.onEvent(this.questionView.activity, "addWord_noaction");
		}
		this.questionView.activity.addWordToDict(this.questionView.question.toWordEntry());
	}
}
