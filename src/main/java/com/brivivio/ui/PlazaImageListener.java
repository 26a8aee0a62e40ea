package com.brivivio.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.brivivio.learnenglish.R;

/**
 * Each callback calls super first, then sets the holder's image to a loading drawable, the loaded
 * bitmap, or an error drawable when a failure reason is given.
 */
class PlazaImageListener extends com.a.a.b.f.c {
	

	PlazaImageListener(final PlazaGridAdapter adapter, ViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder=holder;
	}

	@Override
	public void a(String imageUri, View view) {
		super.a(imageUri, view);
		holder.imageView.setImageResource(R.drawable.imageload_loding);
	}
	
	@Override
	public void a(String imageUri, View view,
			Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		holder.imageView.setImageBitmap(loadedImage);
	}
	@Override
	public void a(String imageUri, View view,
			com.a.a.b.a.b failReason) {
		super.a(imageUri, view, failReason);
		holder.imageView.setImageResource(R.drawable.imageload_error);
	}

	final PlazaGridAdapter adapter;
	private final ViewHolder holder;
}
