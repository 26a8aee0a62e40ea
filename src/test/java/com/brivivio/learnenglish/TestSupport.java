/*
 * Static helpers for test setup. startBackend must run before an activity sends a request, and
 * freshDatabase clears DatabaseHelper's singleton through reflection.
 */
package com.brivivio.learnenglish;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.AtsServer;

/** What the tests of the screens that talk to the backend or keep words share. */
public final class TestSupport {

	/** Starts the stand-in backend, points the proxy setting at it and runs the app's AsyncTasks in place. */
	public static AtsServer startBackend() {
		AtsServer server = AtsServer.start(0);
		server.useAsProxy();
		// The background part of every AsyncTask then runs on the calling thread instead of a
		// pool, so tests need not wait for it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	/** DatabaseHelper keeps its instance across tests: drop it so each test opens its own database. */
	public static void freshDatabase() throws Exception {
		Field helper = DatabaseHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		// This relies on the private static field being named instance; a rename makes
		// getDeclaredField throw NoSuchFieldException.
		helper.set(null, null);
	}
}
