/*
 * Draws into one grid cell's image view at each stage of an image load. It shows the loading
 * drawable when loading starts, the bitmap on completion and the error drawable on failure. It
 * always writes to the holder's ImageView rather than to the view passed to the callback.
 */
package com.brivivio.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.brivivio.learnenglish.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class PlazaImageListener extends SimpleImageLoadingListener {
	

	PlazaImageListener(final PlazaGridAdapter adapter, ViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder=holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		holder.imageView.setImageResource(R.drawable.imageload_loding);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		holder.imageView.setImageBitmap(loadedImage);
	}
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		holder.imageView.setImageResource(R.drawable.imageload_error);
	}

	final PlazaGridAdapter adapter;
	private final ViewHolder holder;
}
