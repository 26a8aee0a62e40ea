/*
 * Requests sentence data for the activity's current record in the background, then either hands
 * the returned data array to the activity's parseQuestions or shows a toast and finishes the
 * activity. doInBackground delegates the request to fetchSentence. onPostExecute passes the raw
 * reply text to handleResponse, which picks the outcome.
 */
package com.brivivio.learnenglish.ui;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brivivio.learnenglish.util.BaseAsyncTask;
import com.brivivio.learnenglish.util.HttpRequest;

public class SentenceInfoTask extends BaseAsyncTask {

	final DramaTrainActivity activity;

	public SentenceInfoTask(DramaTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSentence((String[]) params);
	}

	protected String fetchSentence(String... args) {
		Map parameters = new HashMap();
		// The request's only parameter is the activity's recordId. The strings passed to the task
		// do not change the request.
		parameters.put("srtRecordId", activity.recordId);
		HttpRequest request = new HttpRequest(
				"http://server.example/ats/clientSentenceInfo",
				parameters, "GET");

		String result;

		result = request.execute();
		if (result != null) {
			Log.i("NewEnglish", result);
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResponse((String) obj);
	}

	protected void handleResponse(String response) {

		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// -1 stands in for a missing or JSON-null success field, so such replies take the
				// failure branch.
				int code = -1;
				if (!jsonObject.isNull("success")) {
					code = jsonObject.getInt("success");
				}
				// Only 0 counts as success. Any other code, a missing data array or malformed JSON
				// finishes the activity after a toast.
				if (code == 0) {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					activity.parseQuestions(jsonArray);
				} else {
					Toast.makeText(activity, "\u6d77\u8c5a\u541b\u6b63\u5728\u5f7b\u591c\u7f16\u9898\uff0c\u656c\u8bf7\u671f\u5f85",
							Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "\u8bbf\u95ee\u670d\u52a1\u5668\u5931\u8d25 ", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else {
			Toast.makeText(activity, "\u8bbf\u95ee\u670d\u52a1\u5668\u5931\u8d25 ", Toast.LENGTH_SHORT).show();
			activity.finish();
		}

	}

}
