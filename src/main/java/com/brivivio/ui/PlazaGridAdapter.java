/*
 * Binds a list of VideoInfo to grid cells, each showing a name and an image. The image is loaded
 * from the item's url through the shared ImageLoader instance. Every bind attaches a
 * PlazaImageListener holding that cell's ViewHolder, which swaps in loading, loaded or error
 * images. Cells are reused through their ViewHolder tag.
 */
package com.brivivio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivio.learnenglish.R;
import com.brivivio.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PlazaGridAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private ImageLoader imageLoader;
	public PlazaGridAdapter(Context context, List items) {
		super();
		this.context = context;
		
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if (items!= null) this.items = items;
		else this.items = new ArrayList();
		
		imageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; PlazaItemClickListener looks the VideoInfo up in the
		// fragment's videos list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
        	holder = new ViewHolder();
        	LayoutInflater inflater=LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_americaplaza_gridview, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.gridview_layout_imageview);
            holder.textView = (TextView)convertView.findViewById(R.id.gridview_layout_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        VideoInfo info = (VideoInfo)items.get(position);
        
        holder.textView.setText(info.getName());
        // The listener gets this cell's holder, so its callbacks draw into this cell's ImageView.
        imageLoader.displayImage(info.getUrl(),holder.imageView, new PlazaImageListener(this,holder));

        return convertView;
	}

}
