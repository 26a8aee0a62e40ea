/*
 * Shows a grid of video categories. Every onResume runs init, which builds a new dialog, list and
 * adapter and starts a PlazaDataTask. That task calls loadVideos with the server's array. A tap
 * goes to PlazaItemClickListener, which reads the same videos list and, through PlazaItemTask,
 * getChoosedLevel. onCreateView must run first, because init sets the adapter on the gridView it
 * finds.
 */
package com.brivivio.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brivivio.learnenglish.R;
import com.brivivio.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaFragment extends BaseFragment {
	private PlazaDataTask dataTask;
	/**
	 * Shared by reference with the grid adapter and the item click listener, so loadVideos fills
	 * the list they both read.
	 */
	List videos;
	private PlazaGridAdapter adapter;
	private GridView gridView;
	ProgressDialog progressDialog;
	/**
	 * True between onResume and onPause; PlazaDataTask checks it before calling loadVideos.
	 */
	boolean active=true;
	
	public PlazaFragment() {
		super();
	}
	
	
	void loadVideos(JSONArray array)
	{
		videos.clear();
		for(int i=0;i<array.length();i++)
		{
			try {
				JSONObject obj = array.getJSONObject(i);
				if(!obj.getString("copyright").trim().equals("1"))
					continue;
				VideoInfo info = new VideoInfo();
				info.setId(obj.getInt("id"));
				info.setName(obj.getString("name"));
				info.setUrl(obj.getString("url"));
				info.setCopyright(obj.getString("copyright"));
				videos.add(info);
			} catch (Exception e) {
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The dialog must exist before the task is built, because the task's constructor copies the
	 * progressDialog reference. The list must exist before the adapter that wraps it.
	 */
	private void init()
	{
		progressDialog=new ProgressDialog(getActivity());
		progressDialog.setMessage("正在请求网络，请稍等");
		progressDialog.setCanceledOnTouchOutside(false);
		dataTask=new PlazaDataTask(this);
		videos=new ArrayList();
		adapter=new PlazaGridAdapter(getActivity(),videos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PlazaItemClickListener(this));
		dataTask.execute(new String[]{
				""
				});
		
	}
	
	/**
	 * Reads the saved word level, falling back to 1 when none has been stored.
	 */
	final int getChoosedLevel()
	{
		SharedPreferences sp = getActivity().getSharedPreferences("learnenglish", Context.MODE_PRIVATE);
		return sp.getInt("choosedLevel", 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view=inflater.inflate(R.layout.fragment_americaplaza, container, false);
	    gridView=(GridView)view.findViewById(R.id.fragment_americaplaza);
	    return view;
	  }
	  
	@Override
	public void onResume() {
	
		super.onResume();
		init();
		active=true;
	
	}

	@Override
	public void onPause() {
		
		super.onPause();
		active=false;
	
	}
	
	

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	
	}

}
