/*
 * Keeps decoded bitmaps in a synchronized HashMap, each wrapped in a SoftReference, so the garbage
 * collector may reclaim a bitmap while its key stays in the map. put, get, remove, keys and clear
 * all lock the same instance, so the map is never touched by two threads at once.
 */
package com.brivivio.learnenglish.app;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存：位图以软引用保存，内存紧张时由系统回收
 */
public class ImageMemoryCache implements MemoryCacheAware<String, Bitmap> {
	/**
	 * Maps each key to a soft reference; an entry whose bitmap has been reclaimed stays here until
	 * remove or clear.
	 */
	private final Map<String, SoftReference<Bitmap>> bitmaps;

	public ImageMemoryCache(int initialCapacity) {
		bitmaps = new HashMap<String, SoftReference<Bitmap>>(initialCapacity);
	}

	@Override
	public synchronized boolean put(String key, Bitmap value) {
		bitmaps.put(key, new SoftReference<Bitmap>(value));
		// Always reports success: there is no size limit and no eviction, and a second put for the
		// same key replaces the old reference.
		return true;
	}

	@Override
	public synchronized Bitmap get(String key) {
		SoftReference<Bitmap> reference = bitmaps.get(key);
		// Returns null both for an unknown key and for a key whose bitmap was already reclaimed.
		return reference == null ? null : reference.get();
	}

	@Override
	public synchronized void remove(String key) {
		bitmaps.remove(key);
	}

	@Override
	public synchronized Collection<String> keys() {
		// Hands back a copy, so later puts or removes don't change a collection the caller is
		// iterating.
		return new ArrayList<String>(bitmaps.keySet());
	}

	@Override
	public synchronized void clear() {
		bitmaps.clear();
	}
}
