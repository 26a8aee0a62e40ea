/*
 * Builds one PracticeQuestionView per Question in the given list, keeping list order, and returns
 * them as pages; each view is created with the activity as its context.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.brivivio.learnenglish.layout.PracticeQuestionView;
import com.brivivio.model.Question;

public class DramaTrainPageFactory {

	final DramaTrainActivity activity;

	public DramaTrainPageFactory(DramaTrainActivity parent) {
		this.activity = parent;
	}

	public List createPageViews(List data, Context context) {
		List pages = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			Question question = (Question) data.get(i);
			PracticeQuestionView view = new PracticeQuestionView(
					this.activity);
			// The loop index goes in with the question, so each view's index equals its position
			// in the returned list.
			view.setQuestion(question, i);
			pages.add(view);
		}
		return pages;
	}

}
