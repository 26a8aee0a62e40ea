/*
 * Runs as a Robolectric test that main can also start, exiting 0 on success and 1 otherwise. start
 * brackets two launch calls between starting and stopping AtsServer. launch resolves the launcher
 * activity, then builds each next activity from the intent the previous one started. print walks
 * the decor view tree to dump the visible texts of each screen.
 */
package com.brivivio.learnenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AtsServer;

/**
 * The start: plays the host's part only. It starts the stand-in backend, points the proxy setting at
 * it, launches the app's launcher activity as Android's launcher would, lets the clock run, follows
 * each activity the app starts and prints each screen. Then it launches the app a second time.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		AtsServer server = AtsServer.start(0);
		server.useAsProxy();
		// Stopping the server in finally keeps a failing launch from leaving it running.
		try {
			System.out.println("== first launch");
			launch();
			System.out.println("== second launch");
			launch();
		} finally {
			server.stop();
		}
	}

	private void launch() throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws IndexOutOfBoundsException if the package
		// declares no launcher activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = null;
		// At most five screens are followed per launch, so activities that keep starting each
		// other cannot loop forever; the loop also ends as soon as a screen starts nothing.
		for (int screens = 0; intent != null && screens < 5; screens++) {
			activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			intent = null;
			// A screen gets up to 40 steps, each sleeping 50 ms of real time for background
			// threads and advancing the paused main looper by 100 ms. That is at most 4000 ms of
			// looper time per screen, so a 2000 ms delay has elapsed by the 20th step.
			for (int step = 0; step < 40 && intent == null; step++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				intent = shadowOf(activity).getNextStartedActivity();
				// Each screen is printed once: when it starts the next activity, or on the last
				// step if it never does.
				if (step == 39 || intent != null) {
					print(activity);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collectTexts(activity.getWindow().getDecorView(), texts);
		// The bracket holds the activity's simple class name, plus ", finished" once finish was
		// called, followed by every collected text prefixed with " | ".
		System.out.println("[" + activity.getClass().getSimpleName() + (activity.isFinishing() ? ", finished" : "") + "]" + texts);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A view that is not VISIBLE prunes its whole subtree, so texts inside hidden containers
		// are skipped; empty TextViews add nothing either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
