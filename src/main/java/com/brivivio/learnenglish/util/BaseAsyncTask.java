/*
 * Splits AsyncTask's two steps into overridable hooks: doInBackground forwards to runInBackground,
 * and onPostExecute forwards its result to handleResult.
 */
package com.brivivio.learnenglish.util;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Base of the app's request tasks. Subclasses override doInBackground and onPostExecute, or the
 * pair they call: runInBackground and handleResult.
 */
public class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		return runInBackground(params);
	}

	protected Object runInBackground(Object... params) {
		// Default does nothing, so the default handleResult logs "null".
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult(result);
	}

	protected void handleResult(Object result) {
		// String.valueOf tolerates a null result and logs it as "null".
		Log.i(getClass().getSimpleName(), String.valueOf(result));
	}
}
