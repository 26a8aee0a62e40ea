/*
 * Starts BackgroundService with AtsServer as the HTTP proxy and waits for the service's own poll
 * to post notification 0 for a message newer than the stored number. It then runs a poll by hand
 * to show the same message is not posted again.
 */
package com.brivivio.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brivivio.learnenglish.Preferences;
import com.brivivio.learnenglish.ui.AmericaPlazaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.AtsServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
	private AtsServer server;
	private ServiceController<BackgroundService> controller;

	@Before
	public void startServer() {
		// Port 0 lets the system pick a free port. useAsProxy sets the http.proxyHost and
		// http.proxyPort properties, so the app's plain-HTTP URLs reach this server.
		server = AtsServer.start(0);
		server.useAsProxy();
	}

	@After
	public void stop() {
		// The controller is null when a test fails before creating the service.
		if (controller != null)
			controller.destroy();
		server.stop();
	}

	@Test
	public void aNewerMessageIsStoredAndPostedOnceAsNotification0() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The stored number is 6 before the poll; once the message is posted, it must become 7.
		Preferences.getInstance(app).setMsgNumber(6);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);

		controller = Robolectric.buildService(BackgroundService.class).create();
		// Waits up to 500 × 20 ms = 10 s, since the notification comes from another thread.
		for (int i = 0; i < 500 && notifications.getNotification(0) == null; i++)
			Thread.sleep(20); // the service's timer thread polls at once
		Notification notification = notifications.getNotification(0);
		assertNotNull("no notification 0", notification);
		assertEquals("新剧上线", shadowOf(notification).getContentTitle().toString());
		assertEquals("《生活大爆炸》新增四级词汇剧集，快来学习吧！", shadowOf(notification).getContentText().toString());
		assertEquals(AmericaPlazaActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(7, Preferences.getInstance(app).getMsgNumber());

		manager.cancelAll();
		// With the stored number now 7, this poll posts nothing; cancelAll cleared the earlier
		// notification, so a null proves no repeat.
		new MessagePollTask(controller.get()).run();
		assertNull(notifications.getNotification(0));
	}
}
