/*
 * Deletes the word of a row when its trumpet icon is clicked, passing the position captured at
 * bind time to the adapter's DictFragment.
 */
package com.brivivio.ui;

import android.view.View;

class DictClickListener implements View.OnClickListener{
	
	final DictAdapter adapter;
	private final int position;

	DictClickListener(DictAdapter dictAdapter, int position) {
		this.adapter = dictAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.deleteWord(position);
	}
	
}
