package com.brivivio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.WordDao;
import com.brivivio.learnenglish.layout.ViewFlow;
import com.brivivio.learnenglish.layout.ViewSwitchListener;
import com.brivivio.model.WordEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

public class DictFragment extends BaseFragment implements ViewSwitchListener {

	public ViewFlow viewFlow;
	private DictAdapter adapter;
	private int page;
	private int pageSize;
	
	public WordDao wordDao;
	public int totalWords;
	private TextView emptyView;
	private String tag=DictFragment.class.getSimpleName();
	private LinkedList words=new LinkedList();
	public DictFragment() {
		super();
	}
	
	/**
	 * Loads the next pageSize words after the ones already loaded, counted from the words still in
	 * the list, so words deleted from it shift nothing.
	 */
	private void loadMore(){
		Log.i(tag,"loading data");
		LinkedList loaded = wordDao.loadPage(1, words.size() + pageSize);
		words.addAll(loaded.subList(words.size(), loaded.size()));
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.new_word_layout, container, false);
		  viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
		  viewFlow.setAdapter(adapter, 0);
		  viewFlow.setOnViewSwitchListener(this);
		  emptyView= (TextView) view.findViewById(R.id.dict_tv);
	    return view;
	  }
	
	
	/**
	 * Removes the word from the list and deletes it by id through WordDao, then refreshes the view,
	 * so a next page that the new selection loads starts after the words still listed. An
	 * out-of-range position does nothing.
	 */
	public synchronized void  deleteWord(int position){
		Log.e(tag,"deleteWord");
		try {
			if(position>=0&&position<words.size()){
				WordEntry word=(WordEntry) words.get(position);
				words.remove(position);
				wordDao.deleteWord(word.id.intValue());
				// Clamps the selection to the new last index. For example, with 5 words, deleting
				// index 4 leaves 4 words and selects index 3.
				if(position>=words.size()-1)
					position=words.size()-1;
				if(words.isEmpty()){
					this.showEmptyView();
				}else{
					viewFlow.setSelection(position);
				}
				adapter.notifyDataSetChanged();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	

	/**
	 * The DAO, the first page and the adapter are set up here, before onCreateView hands the
	 * adapter to viewFlow.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		page=1;
		pageSize=10;
		wordDao=new WordDao();
		wordDao.init(activity);
		totalWords=wordDao.countWords();
		words.clear();
		words.addAll(wordDao.loadPage(page, pageSize));
		//adapter
		adapter=new DictAdapter(words,this);
	}



	@Override
	public void onSwitched(View view, int position) {
		Log.i(tag,""+position);
		// Reaching the last loaded word either loads the next page or, once every stored word is
		// loaded, shows a toast.
		if(position==words.size()-1){
			if(wordDao.countWords()==words.size())
			Toast.makeText(getActivity(), "已经浏览完所有陌生单词", Toast.LENGTH_SHORT).show();
			else
			loadMore();
			
		}
	}

	private long startTime=0;
	private long endTime=0;
	@Override
	public void onResume() {
		
		super.onResume();
		startTime=System.currentTimeMillis();
		final HashMap map=new HashMap();
		map.put("count", wordDao.countWords()+" ");
		MobclickAgent.onEvent(this.getActivity(), "wordCount", map);
		if(wordDao.countWords() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		endTime=System.currentTimeMillis();
		// Converts to whole seconds, so 65400 ms gives 65. startTime is reset so the next onPause
		// measures from this point.
		int time=(int) ((endTime-startTime)/1000);
		startTime=System.currentTimeMillis();
		
		final HashMap map=new HashMap();
		map.put("duration", "time");
		MobclickAgent.onEventValue(this.getActivity(), "remainWordFragmentTime", map, time);
		
		
	}
	
	public void showEmptyView(){
		emptyView.setVisibility(View.VISIBLE);
	}
	
}
