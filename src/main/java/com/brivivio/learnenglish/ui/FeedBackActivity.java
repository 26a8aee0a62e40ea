/*
 * Collects a feedback message and a mail address, joins them into one string and passes it to
 * FeedBackCommitTask. onCreate inflates the layout, then initViews binds the fields and gives the
 * commit and back listeners this activity. initTitleBar sets the title bar. The empty-content
 * check, the submit step and the clearing step are package-visible helpers.
 */
package com.brivivio.learnenglish.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.TitleBar;

public class FeedBackActivity extends BaseActivity {
	private TitleBar  titleBar;
	private EditText  mailEdit;
	private EditText  contentEdit;
	private TextView  commitButton;
	
	/**
	 * The message comes first, then " && ", then the mail, so empty fields still keep the
	 * separator: message "hi" with no mail gives "hi && ".
	 */
	public String buildFeedbackText(){
		String content = "";
		content += contentEdit.getText().toString();
		content += " && ";
		content += mailEdit.getText().toString();
		return content;
	}
	
	private void initViews(){
		titleBar      = (TitleBar) findViewById(R.id.feedback_titlebar);
		contentEdit   = (EditText) findViewById(R.id.feedback_content);
		mailEdit      = (EditText) findViewById(R.id.feedback_mail);
		commitButton  = (TextView)findViewById(R.id.feedback_commit);
		
		// Both listeners get this activity so they can reach its state and helpers.
		commitButton.setOnClickListener(new FeedBackSubmitListener(this));
		titleBar.setLeftClickListener(new FeedBackCancelListener(this));
		
	}
	
	private void initTitleBar(){
		titleBar.setLeftIamge(R.drawable.back_ico);
		titleBar.setMiddleText("意见反馈");
	}
	
	final boolean checkContentNotEmpty(){
		String content = contentEdit.getText().toString().trim();
		// Trimming first makes whitespace-only input count as empty.
		if (content.length() <= 0) {
			Toast.makeText(this, "请填写您的反馈信息！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	final void clearInputs(){
		contentEdit.setText("");
		mailEdit.setText("");
	}
	
	final void submitFeedback(){
		// The text is read at call time, and a new task is built for each submit.
		new FeedBackCommitTask(this).execute(buildFeedbackText());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		// initViews must run first, because initTitleBar uses titleBar and would throw
		// NullPointerException on a null field.
		initViews();
		initTitleBar();
	}
}
