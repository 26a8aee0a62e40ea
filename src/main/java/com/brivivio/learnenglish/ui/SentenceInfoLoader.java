/*
 * Looks up sentence info for the activity's currentEpisode off the UI thread and reports a
 * play-count analytics event once it arrives. doInBackground hands off to fetchSentenceInfo, which
 * returns the raw response or the marker "FAILED", and onPostExecute passes that string to
 * reportPlayCount on the UI thread. VideoSubtitleLoader starts it after playback begins, so
 * currentEpisode, videoInfo and lastPlayedIndex must already be set.
 */
package com.brivivio.learnenglish.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brivivio.learnenglish.util.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Background task that fetches sentence info for the current episode, sets isHasPractice from it and
 * records a play-count event.
 */
public class SentenceInfoLoader extends AsyncTask {
   final VideoPlayerActivity activity;

   public SentenceInfoLoader(VideoPlayerActivity activity) {
      this.activity = activity;
   }

   protected String fetchSentenceInfo(String... args) {
      Map params = new HashMap();
      // The id is read when the task runs, not when it is created.
      params.put("srtRecordId", this.activity.currentEpisode.id);
      String response = (new HttpRequest("http://api.service.example/ats/clientSentenceInfo", params, "GET")).execute();
      if(response == null) {
         Log.i("NewEnglish", String.valueOf(response));
         return "FAILED";
      } else {
         return response;
      }
   }

   protected void reportPlayCount(String response) {
      StringBuilder label;
      if(response.equals("FAILED")) {
         Toast.makeText(this.activity, "访问服务器失败 ", Toast.LENGTH_SHORT).show();
      }

      try {
         JSONObject json = new JSONObject(response);
         int success;
         // A missing or null "success" counts as -1. Only 0 sets isHasPractice.
         if(!json.isNull("success")) {
            success = json.getInt("success");
         } else {
            success = -1;
         }

         // isHasPractice is written before the event is built, so the label and the activity
         // agree.
         this.activity.isHasPractice = success == 0;
         label = new StringBuilder();
         // The label is the name, a space, lastPlayedIndex, two spaces, then "(习题)" when
         // isHasPractice is set.
         label = label.append(this.activity.videoInfo.getName()).append(" ").append(this.activity.lastPlayedIndex).append("  ");
         String suffix;
         if(this.activity.isHasPractice) {
            suffix = "(习题)";
         } else {
            suffix = "";
         }

         // For a name "Friends", lastPlayedIndex 3 and practice available, the event value is
         // "Friends 3  (习题)".
         String event = label.append(suffix).toString();
         MobclickAgent.onEvent(this.activity, "playcount", event);
      } catch (Exception e) {
         // Any parse or field error, including a response that is not JSON, lands here and shows
         // the failure toast.
         Log.e(getClass().getName(), e.getMessage());
         Toast.makeText(this.activity, "访问服务器失败 ", Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   protected Object doInBackground(Object... params) {
      return this.fetchSentenceInfo((String[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.reportPlayCount((String)result);
   }
}
