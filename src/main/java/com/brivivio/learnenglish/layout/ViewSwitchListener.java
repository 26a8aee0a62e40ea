/*
 * Called by setSelection only when a view exists at the position.
 */
package com.brivivio.learnenglish.layout;

import android.view.View;

/**
 * Told each time ViewFlow shows another adapter position.
 */
public interface ViewSwitchListener {
	public void onSwitched(View view, int position);
}
