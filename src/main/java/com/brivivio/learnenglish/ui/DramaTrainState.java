package com.brivivio.learnenglish.ui;

/**
 * Holds two flags, both false until a caller sets them: whether the question was answered, and
 * whether the answer was right.
 */
public class DramaTrainState {
	public boolean correct;
	public boolean answered;

	public DramaTrainState() {
		correct = false;
		answered = false;
	}

}
