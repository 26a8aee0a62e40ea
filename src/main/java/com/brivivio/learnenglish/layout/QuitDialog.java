/*
 * Confirmation dialog for leaving a test. onCreate sets the layout, finds the title, text and
 * button views, then calls setupViews. setupViews fills in the prompt and wires the OK and cancel
 * buttons to listeners that dismiss the dialog and call the callback from setListener.
 */
package com.brivivio.learnenglish.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

public class QuitDialog extends Dialog {

	QuitDialogCallback listener;
	private TextView titleView;
	private TextView contentView;
	private TextView okButton;
	private TextView cancelButton;
	
	public QuitDialog(Context context, int theme) {
		super(context, theme);
	}
	/**
	 * Relies on the views found in onCreate; if it is called before them, it fails on null fields.
	 */
	void setupViews(){
		contentView.setText("您确定要退出测试吗？");
		okButton.setOnClickListener(new QuitOkClickListener(this));
		cancelButton.setOnClickListener(new QuitCancelClickListener(this));
	}
	/**
	 * The listeners read this field only at click time, so it can be set at any point before a
	 * button is tapped.
	 */
	public void setListener(QuitDialogCallback aListener){
		this.listener = aListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_quitlayout);
		this.titleView = (TextView)this.findViewById(R.id.quitdialog_title);
		this.contentView = (TextView)this.findViewById(R.id.quitdialog_content);
		this.okButton = (TextView)this.findViewById(R.id.quitdialog_ok);
		this.cancelButton = (TextView)this.findViewById(R.id.quitdialog_cancel);
		Log.i("Dialog", "onCreate");
		this.setupViews();
	}
}
