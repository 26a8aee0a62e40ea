package com.brivivio.learnenglish.layout;

import android.content.Intent;
import android.view.View;

import com.brivivio.learnenglish.ui.WordDetailActivity;

class QueryDetailClickListener implements View.OnClickListener{
	final PracticeQuestionView questionView;
	QueryDetailClickListener(PracticeQuestionView questionView){
		this.questionView = questionView;
	}

	@Override
	public void onClick(View v) {
		// Reports the question as answered wrong, using the zero-based index, without setting the
		// answered lock, then opens the details of the question's word.
		this.questionView.activity.setAnswerResult(this.questionView.questionNumber - 1, false);
		Intent intent = new Intent(this.questionView.activity, WordDetailActivity.class);
		intent.putExtra("WORDNAME", this.questionView.question.getWord());
		intent.putExtra("srt_record_id", this.questionView.activity.recordId);
		intent.putExtra("INDEX", this.questionView.questionNumber - 1);
		this.questionView.activity.startActivity(intent);
	}

}
