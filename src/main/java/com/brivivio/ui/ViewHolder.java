/*
 * Caches a plaza grid cell's image and label views, kept as the cell's tag by PlazaGridAdapter.
 */
package com.brivivio.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	public ImageView imageView;
	public TextView textView;
}
