/*
 * Runs once per process at startup: onCreate configures the image loader with a memory cache and a
 * disk cache, then points the media SDK at folders under the app's data directory and starts its
 * engine. The two cache fields are public so other code can reach the same instances the loader
 * uses.
 */
package com.brivivio.learnenglish.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pplive.sdk.MediaSDK;

import java.io.File;

public class LearnEnglishApp extends Application {

	public FileCountLimitedDiscCache diskCache;
	public ImageMemoryCache memoryCache;

	private void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);

		//UIL的一些配置
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisc(true).build();
		memoryCache = new ImageMemoryCache(0);
		// The disk cache is capped at 100 files in the app's cache directory.
		diskCache = new FileCountLimitedDiscCache(cacheDir, 100);

		// Bitmaps kept in memory are decoded to at most 50 by 50, and disk copies are resized to
		// at most 640 by 400 and saved as JPEG at quality 75; three threads load images in FIFO
		// order, and only one size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(LearnEnglishApp.this)
		.memoryCacheExtraOptions(50, 50)
		.memoryCache(memoryCache)   
		.discCacheExtraOptions(640, 400, Bitmap.CompressFormat.JPEG, 75, null)
		.threadPoolSize(3) 
		.threadPriority(4)
		//设置加载显示图片队列进程的显示顺序
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.denyCacheImageMultipleSizesInMemory()
		.discCache(diskCache)
		.discCacheFileNameGenerator(new Md5FileNameGenerator()) 
		.imageDownloader(new BaseImageDownloader(this))
		.imageDecoder(new BaseImageDecoder(false))
		//把配置文件添加进去
		.defaultDisplayImageOptions(defaultOptions)
		.build();

		ImageLoader.getInstance().init(config);

	}

	@Override
	public void onCreate() {
		super.onCreate();

		//使用统一的你图片配置
		initImageLoader(LearnEnglishApp.this);

		// The parent of the cache directory is the app's own data directory, so lib and cache
		// resolve beneath it.
		String rootPath = this.getCacheDir().getParentFile().getAbsolutePath();
		MediaSDK.libPath = rootPath + "/lib";
		MediaSDK.logPath = rootPath + "/cache";
		MediaSDK.setConfig("", "HttpManager", "addr", "0.0.0.0:9006+");
		MediaSDK.setConfig("", "RtspManager", "addr", "0.0.0.0:5054+");
		MediaSDK.startP2PEngine("gid",  "pid", "auid");
	}	


}
