/*
 * Asks the server for a chosen category's subtitle info, sending the category id and the user's
 * word level. The fragment's progress dialog shows while the request runs. If "success" is 0 and
 * the "data" array is not empty, it opens VideoPlayerActivity with the VideoInfo as the "data"
 * extra. An empty array shows a no-resource toast, and a failure shows an error toast.
 */
package com.brivivio.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivivio.learnenglish.util.BaseAsyncTask;
import com.brivivio.learnenglish.util.HttpRequest;
import com.brivivio.learnenglish.ui.VideoPlayerActivity;
import com.brivivio.model.VideoInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaItemTask extends BaseAsyncTask
{

	/**
	 * Set in fetchSubtitles and read in onPostExecute, which relies on the request step running
	 * before the result step.
	 */
	private VideoInfo video;
	final PlazaFragment fragment;
	// The dialog of the fragment when this task was made; init makes a new one on every resume.
	private final ProgressDialog progressDialog;

	public PlazaItemTask(PlazaFragment fragment)
	{
		super();
		this.fragment = fragment;
		this.progressDialog = fragment.progressDialog;
	}

	@Override
	protected Object doInBackground(Object params[])
	{
		return fetchSubtitles((VideoInfo[])params);
	}

	protected String fetchSubtitles(VideoInfo videoinfo[])
	{
		video = videoinfo[0];
		Map paramMap = new HashMap();
		// For category id 7 at level 2 this sends categoryId "7" and wordLevel "2".
		paramMap.put("categoryId", String.valueOf(videoinfo[0].getId()));
		paramMap.put("wordLevel", String.valueOf(fragment.getChoosedLevel()));
		String content=(new HttpRequest("http://api.example/ats/clientSrtInfoByCate", paramMap, "GET")).execute();
		Log.i(getClass().getCanonicalName(), "AmericaPlazaFragment.GetPlazaItemDataTask.doInBackground()  " + content + "   http://api.example/ats/clientSrtInfoByCate");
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
		onPostExecute((String)obj);
	}

	protected void onPostExecute(String s)
	{
		super.onPostExecute(s);
		progressDialog.dismiss();
		try
		{
			JSONObject json=new JSONObject(s);
			if(json.getInt("success")==0)
			{
				String data=json.getString("data");
				// "data" is read as text and then parsed again as a JSON array.
				JSONArray items=new JSONArray(data);
				if(items.length()>0)
				{
					Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
					// The extra is accepted because VideoInfo is Serializable.
					intent.putExtra("data", video);
					fragment.getActivity().startActivity(intent);
				}
				else
					Toast.makeText(fragment.getActivity(), "该视频没有资源", Toast.LENGTH_SHORT).show();
			}
		}catch(Exception exception)
		{
			// Null or malformed replies land here; the toast is skipped once the fragment has no
			// activity.
			if(fragment.getActivity()!=null)
				Toast.makeText(fragment.getActivity(), "访问服务出错", Toast.LENGTH_SHORT).show();
		}
	}
}
