/*
 * Tests LoginActivity, the splash screen. Application startup has already set up ImageLoader and
 * started MediaSDK with its HTTP address, and the activity starts BackgroundService. After 2000 ms
 * of looper time it opens GuideActivity on the first run and AmericaPlazaActivity on later runs in
 * the same test; the second test checks that pausing holds the navigation back.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivivio.notify.BackgroundService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pplive.sdk.MediaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void firstRunOpensGuideAndLaterRunsOpenThePlaza() {
		// These hold before any activity is built, so Application startup must have done them.
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(MediaSDK.started);
		assertEquals("0.0.0.0:9006+", MediaSDK.config.get("HttpManager.addr"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent service = shadowOf(login).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());

		// At 1900 ms nothing has started; the next 100 ms reaches the 2000 ms delay, which opens
		// the guide and finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(GuideActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());

		// The first run leaves its state behind, so a second splash in the same test goes to the
		// plaza instead.
		ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(AmericaPlazaActivity.class.getName(),
				shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashLeftBeforeTwoSecondsNavigatesOnceAfterItsReturn() {
		ActivityController<LoginActivity> splash = Robolectric.buildActivity(LoginActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Paused after 1000 ms, the splash starts nothing even 2000 ms later, well past the first
		// deadline.
		splash.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		// After resuming it navigates within 2000 ms, and only once, since a second poll finds no
		// further started activity.
		splash.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(GuideActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
