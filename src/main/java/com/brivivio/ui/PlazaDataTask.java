/*
 * Fetches the list of video categories from the server and hands it to PlazaFragment. The
 * fragment's progress dialog shows before the request and is dismissed when the result arrives. A
 * reply whose "success" is 0 has its "data" array passed to loadVideos, but only while the
 * fragment is active.
 */
package com.brivivio.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.brivivio.learnenglish.util.BaseAsyncTask;
import com.brivivio.learnenglish.util.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaDataTask extends BaseAsyncTask
{

	final PlazaFragment fragment;
	// The dialog of the fragment when this task was made; init makes a new one on every resume.
	private final ProgressDialog progressDialog;

	public PlazaDataTask(PlazaFragment fragment)
	{
		super();
		this.fragment = fragment;
		this.progressDialog = fragment.progressDialog;
	}

	@Override
	protected Object doInBackground(Object params[])
	{
		return requestCategories((String[])params);
	}

	/**
	 * Sends a GET with an empty parameter map and returns the response body as HttpRequest.execute
	 * gives it.
	 */
	protected String requestCategories(String args[])
	{
		Map paramMap = new HashMap();
		String content = (new HttpRequest("http://api.example/ats/clientAllCategory", paramMap, "GET")).execute();
		Log.i(getClass().getCanonicalName(), "AmericaPlazaFragment.AmericaPlazaDataTask.doInBackground()  " + content + "   http://api.example/ats/clientAllCategory");
		return content;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		// Routes the untyped result to the String overload below.
		onPostExecute((String)obj);
	}

	protected void onPostExecute(String s)
	{
		// Any other "success" value is ignored. A null or malformed body throws inside the try,
		// and the catch shows the error toast.
		super.onPostExecute(s);
		progressDialog.dismiss();
		try
		{
			JSONObject obj =new JSONObject(s);
			if(obj.getInt("success")==0)
			{
				JSONArray arr =obj.getJSONArray("data");
				// The active flag is cleared in onPause, so a reply arriving after the fragment is
				// paused leaves the grid alone.
				if(fragment.active)
					fragment.loadVideos(arr);
			}
		}
		catch(Exception exception)
		{
			// The toast is shown only when getActivity() is non-null.
			if(fragment.getActivity()!=null)
			Toast.makeText(fragment.getActivity(), "访问服务出错", Toast.LENGTH_SHORT).show();
		}
	}
}
