/*
 * Timer task that polls a message endpoint and raises a notification when the server reports a
 * message id newer than the one stored in preferences. It reads the preferences, the notification
 * builder and the manager from the BackgroundService it is given, and writes the built
 * notification back into that service.
 */
package com.brivivio.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.util.HttpRequest;
import com.brivivio.learnenglish.ui.AmericaPlazaActivity;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每次执行都新建一个HttpRequest对象，拉取最新消息并在有新消息时发出通知
 *
 */
class MessagePollTask extends TimerTask {
	HashMap extras = null;
	private HttpRequest request = null;
	final BackgroundService service;
	MessagePollTask(BackgroundService service){
		this.service = service;
	}
	public void run() {
		request = new HttpRequest("http://messages.example/ats/message", "GET");
		String content = request.execute();
		Log.e(BackgroundService.logTag, "HTTP response = " + content);
		// A null response means nothing happens on this run.
		if (content != null) {
			try {
				JSONObject response = new JSONObject(content);
				int statusCode = response.getInt("statusCode");
				if (statusCode == 0) {
					JSONObject data = response.getJSONObject("data");
					long lastMaxId = service.preferences.getMsgNumber();
					long curMaxId = data.getLong("id");
					if (curMaxId > lastMaxId) {
						// The id is stored before the notification is built, so if title or msg is
						// missing the JSONException comes after the id is saved, and that message
						// is not shown on a later run.
						service.preferences.setMsgNumber(data.getLong("id"));
						Intent intent = new Intent(service, AmericaPlazaActivity.class);
						PendingIntent pi = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						service.notificationBuilder.setContentTitle(data.getString("title")).setContentText(data.getString("msg")).setDefaults(Notification.DEFAULT_VIBRATE).setWhen(data.getLong("createTime")).setSmallIcon(R.drawable.logo);
						service.notification = service.notificationBuilder.getNotification();
						service.notification.contentIntent = pi;
						service.notification.flags = Notification.FLAG_AUTO_CANCEL;
						// Notification id 0 is reused, so each new message replaces the previous
						// one; FLAG_AUTO_CANCEL removes it once it is tapped.
						service.notificationManager.notify(0, service.notification);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
