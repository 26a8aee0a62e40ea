package com.brivivio.learnenglish.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.a.a.b.b;
import com.a.a.b.a.e;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.j;
import com.a.a.c.h;
import com.pplive.sdk.MediaSDK;

import java.io.File;

public class LearnEnglishApp extends Application {

	public com.a.a.a.a.a.a_2 diskCache;
	public ImageMemoryCache memoryCache;

	private void initImageLoader(Context context) {
		File cacheDir = h.a(context);

		//UIL的一些配置
		d_2 defaultOptions = new f_2().a(e.NONE).a(true).b(true).a();
		// Kept as fields and also handed to the loader config below, so other code reaches the
		// same caches.
		memoryCache = new ImageMemoryCache(0);
		diskCache = new com.a.a.a.a.a.a_2(cacheDir, 100);

		com.a.a.b.h config = new j(LearnEnglishApp.this)
		.a(50, 50)
		.a(memoryCache)   
		.a(640, 400, Bitmap.CompressFormat.JPEG, 75, null)
		.a(3) 
		.b(4)
		//设置加载显示图片队列进程的显示顺序
		.a(com.a.a.b.a.h.FIFO)
		.a()
		.a(diskCache)
		.a(new b()) 
		.a(new com.a.a.b.d.a_2(this))
		.a(new com.a.a.b.b.a_2(false))
		//把配置文件添加进去
		.a(defaultOptions)
		.b();

		g_2.a().a(config);

	}

	@Override
	public void onCreate() {
		// The image loader is configured before the media engine starts, both during app startup.
		super.onCreate();

		//使用统一的你图片配置
		initImageLoader(LearnEnglishApp.this);

		// The parent of the cache directory is the app's private data directory. MediaSDK's lib
		// and cache paths are built from it.
		String rootPath = this.getCacheDir().getParentFile().getAbsolutePath();
		MediaSDK.libPath = rootPath + "/lib";
		MediaSDK.logPath = rootPath + "/cache";
		MediaSDK.setConfig("", "HttpManager", "addr", "0.0.0.0:9006+");
		MediaSDK.setConfig("", "RtspManager", "addr", "0.0.0.0:5054+");
		MediaSDK.startP2PEngine("gid",  "pid", "auid");
	}	


}
