/*
 * Runs as a started Android service that owns one daemon Timer. onCreate fetches the Preferences
 * singleton, the notification manager and a builder, then schedules a MessagePollTask handed this
 * service, at once and then every POLL_PERIOD (10 × 60 × 1000 = 600000 ms, ten minutes). onDestroy
 * cancels that timer, so polling lasts exactly as long as the service.
 */
package com.brivivio.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.brivivio.learnenglish.Preferences;

import java.util.Timer;

/**
 * 后台服务：在定时器线程上周期执行MessagePollTask，拉取消息并发出通知
 *
 */
public class BackgroundService extends Service {
	static final String logTag = BackgroundService.class.getSimpleName();
	// 两次拉取消息的间隔
	static final long POLL_PERIOD = 10 * 60 * 1000;
	Preferences preferences;
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	Notification notification;
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = Preferences.getInstance(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		// onCreate只执行一次，多次startService也只有一个定时器
		timer = new Timer(logTag, true);
		// Delay 0 runs the first poll straight away on the timer thread; the true flag above makes
		// that thread a daemon, so it never keeps the process alive on its own.
		timer.schedule(new MessagePollTask(this), 0, POLL_PERIOD);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service works only through startService.
		return null;
	}

	@Override
	public void onDestroy() {
		// Cancelling stops further polls, while a poll already running is allowed to finish.
		timer.cancel();
		super.onDestroy();
	}
}
