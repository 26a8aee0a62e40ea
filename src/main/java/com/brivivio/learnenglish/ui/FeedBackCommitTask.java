/*
 * Sends feedback text off the UI thread and reports the outcome back on it. doInBackground builds
 * a GET request from the user name, a freshly generated num, a token derived from that num and the
 * first parameter as text. onPostExecute parses the JSON reply. A success value of 0 shows a
 * success toast and clears the activity's inputs; any other value shows a failure toast.
 */
package com.brivivio.learnenglish.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brivivio.learnenglish.util.AppUtils;
import com.brivivio.learnenglish.util.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackCommitTask extends AsyncTask<String, Void, String> {

	final FeedBackActivity activity;
	
	public FeedBackCommitTask(FeedBackActivity a)
	{
		this.activity = a;
	}
	
	
	@Override
	protected String doInBackground(String... param) {
		return submitFeedBack(param);
	}

	
	protected String submitFeedBack(String... param)
	{
		String num = AppUtils.generateNum();
		Map<String,String> mm = new HashMap<String, String>() ;
		mm.put("userName", AppUtils.getUserName(activity));
		mm.put("num",num);
		// The token is computed from the same num sent beside it, so both must come from this
		// single generateNum call.
		mm.put("token",AppUtils.getToken(num));
		// With no parameters the text field is still sent, as an empty value.
		mm.put("text", param.length>0?param[0]:"");
		String url = "http://api.example/ats/clientReplyAdd";
		HttpRequest hr = new HttpRequest(url, mm, "GET");
		String result = hr.execute();
		System.out.println("FeedBackActivity.CommitFeedBackTask.doInBackground()" + result);
		return result;
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		handleResult(result);
	}

	protected void handleResult(String result) {
		try
		{
			JSONObject json = new JSONObject(result);
			int success =  json.getInt("success");
			// Only exactly 0 counts as success; any other integer shows the failure toast.
			if(success==0)
			{
				Toast.makeText(activity, "提交成功",
						Toast.LENGTH_SHORT).show();
				activity.clearInputs();
			}
			else
			{
				Toast.makeText(activity, "提交失败",
						Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			// A reply that isn't JSON, or has no integer success field, ends here with the same
			// failure toast.
			Toast.makeText(activity, "提交失败",
					Toast.LENGTH_SHORT).show();
		}
		
	}
}
