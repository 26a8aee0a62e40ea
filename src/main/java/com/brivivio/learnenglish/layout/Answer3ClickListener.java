/*
 * Handles taps on the third choice. The first tap locks the question, compares the choice's text
 * with the correct answer, vibrates on a mismatch and reports the result. Later taps only show a
 * toast.
 */
package com.brivivio.learnenglish.layout;

import android.view.View;

class Answer3ClickListener implements View.OnClickListener {
	final PracticeQuestionView questionView;
	Answer3ClickListener(PracticeQuestionView questionView){
		this.questionView = questionView;
	}

	@Override
	public void onClick(View v) {
		if(this.questionView.answered){
			this.questionView.showAlreadyAnswered();
		}else{
			this.questionView.answered = true;
			boolean answerResult = true;
			// The match is an exact String.equals, so any difference in case or spacing counts as
			// wrong.
			if(!this.questionView.choiceView3.getText().toString().equals(this.questionView.correctAnswer)){
				answerResult = false;
				this.questionView.vibrate();
			}
			// questionNumber is one-based, so subtracting one gives the activity's zero-based
			// index; 3 tells markResult which item to mark.
			this.questionView.onAnswered(this.questionView.questionNumber - 1,answerResult, 3);
		}

	}

}
