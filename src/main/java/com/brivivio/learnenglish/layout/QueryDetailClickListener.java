package com.brivivio.learnenglish.layout;

import android.view.View;

class QueryDetailClickListener implements View.OnClickListener{
	final PracticeQuestionView questionView;
	QueryDetailClickListener(PracticeQuestionView questionView){
		this.questionView = questionView;
	}

	@Override
	public void onClick(View v) {
		// Reports the question as answered wrong, using the zero-based index, without setting the
		// answered lock.
		this.questionView.activity.setAnswerResult(this.questionView.questionNumber - 1, false);
	}

}
