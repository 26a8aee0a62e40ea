/*
 * Dialog that shows a test result: a title, a text and one OK button. The button's listener
 * dismisses the dialog and calls the callback set through setListener.
 */
package com.brivivio.learnenglish.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

public class ScoreDialog extends Dialog {
	ScoreDialogCallback listener;
	
	private TextView titleView;
	private TextView contentView;
	private TextView okButton;
	
	public ScoreDialog(Context context, int theme) {
		super(context, theme);
	}
	public void setListener(ScoreDialogCallback aListener){
		this.listener = aListener;
	}
	/**
	 * Shows the result under a fixed default title.
	 */
	public void showResult(CharSequence result){
		this.showTitledResult("评测结果", result);
	}
	/**
	 * The views are found in onCreate, which Dialog runs on first show, so call this after show or
	 * it fails on null fields.
	 */
	public void showTitledResult(String title, CharSequence result){
		titleView.setText(title);
		contentView.setText(result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_scorelayout);
		this.titleView = (TextView)this.findViewById(R.id.scoredialog_title);
		this.contentView = (TextView)this.findViewById(R.id.scoredialog_content);
		this.okButton = (TextView)this.findViewById(R.id.scoredialog_ok);
		this.okButton.setOnClickListener(new ScoreOkClickListener(this));
		Log.i("Dialog", "onCreate");
	}

}
