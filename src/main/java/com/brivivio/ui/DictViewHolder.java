/*
 * Caches one dictionary row's child views, kept as the row's tag by DictAdapter.
 */
package com.brivivio.ui;

import android.widget.ImageView;
import android.widget.TextView;

class DictViewHolder{
	public TextView wordText;
	public TextView meaningView;
	public ImageView trumpet;
	public TextView typeView;
	public TextView exampleView;
}
