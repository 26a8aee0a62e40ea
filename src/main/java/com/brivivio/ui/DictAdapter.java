/*
 * Turns DictFragment's list of WordEntry items into rows for its ViewFlow. Each row shows the
 * word, its translation and one line of its example with the word coloured. The row's trumpet icon
 * deletes that word through the fragment. The list is the fragment's own object, so its edits
 * reach the rows once notifyDataSetChanged runs.
 */
package com.brivivio.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.brivivio.model.WordEntry;

import java.util.LinkedList;

public class DictAdapter extends BaseAdapter {

	
	private static final String TAG=DictAdapter.class.getSimpleName();
	/**
	 * The same LinkedList that DictFragment loads pages into and removes from; the constructor
	 * keeps the reference without copying.
	 */
	private LinkedList words;
	DictFragment fragment;

	public DictAdapter(LinkedList words,DictFragment dictFragment) {
		this.words=words;
		this.fragment=dictFragment;
	}

	public int getCount() {
		return words.size();
	}

	public Object getItem(int position) {
		return words.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated and its views cached in a DictViewHolder tag only when there is no
	 * convertView to reuse.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		DictViewHolder viewHolder;
		System.out.println(words.size()+"-------------->"+position);
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_dict, null);
			viewHolder = new DictViewHolder();
			viewHolder.wordText = (TextView)convertView.findViewById(R.id.wordText);
			viewHolder.meaningView = (TextView)convertView.findViewById(R.id.wordMeaning);
			viewHolder.trumpet=(ImageView) convertView.findViewById(R.id.trumpet);
			viewHolder.typeView=(TextView) convertView.findViewById(R.id.wordTypeView);
			viewHolder.exampleView=(TextView) convertView.findViewById(R.id.exampleSentence);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(DictViewHolder) convertView.getTag();
		}
		 WordEntry item = (WordEntry)words.get(position);
		 
		 viewHolder.wordText.setText(item.name);
		 System.out.println(item.translation);
		 // Translations keep senses separated by "::", so "run::flee" shows as "run  flee".
		 String replace = item.translation.replace("::", "  ");
		 viewHolder.meaningView.setText(replace);
		 String word = item.name.toLowerCase();
		 // The example's second line is shown; an example of one line is shown whole.
		 String lines[]=item.sentence.split("\\n");
		 String line=lines[lines.length>1?1:0];
		 int index=line.toLowerCase().indexOf(word);
		 int length=word.length();
		 SpannableString span=new SpannableString(line);
		 // only highlight when the word occurs literally in the example
		 if(index>=0)
			 span.setSpan(new ForegroundColorSpan(0xff2aa1d3), index, index+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置选中颜色
		 viewHolder.exampleView.setText(span);
		 // A fresh listener is built on every bind because a reused row may now stand for a
		 // different position.
		 DictClickListener listener = new DictClickListener(this, position);
		 viewHolder.trumpet.setOnClickListener(listener);
		return convertView;
	}
	
	
	
	
}
