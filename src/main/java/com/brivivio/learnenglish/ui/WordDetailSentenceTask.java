/*
 * Fetches sentence info for the activity's recordId through BaseAsyncTask and hands a successful
 * response to the activity to parse. runInBackground calls fetchSentenceInfo, which returns the
 * raw response; handleResult passes it to showSentenceInfo, which first runs the base class's
 * handleResult and then checks the "success" field.
 */
package com.brivivio.learnenglish.ui;

import android.util.Log;
import android.widget.Toast;

import com.brivivio.learnenglish.util.BaseAsyncTask;
import com.brivivio.learnenglish.util.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WordDetailSentenceTask extends BaseAsyncTask {
   final WordDetailActivity activity;

   public WordDetailSentenceTask(WordDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   protected Object runInBackground(Object... params) {
      return this.fetchSentenceInfo((String[])params);
   }

   protected String fetchSentenceInfo(String... args) {
      Map params = new HashMap();
      params.put("srtRecordId", this.activity.recordId);
      String response = (new HttpRequest("http://api.service.example/ats/clientSentenceInfo", params, "GET")).execute();
      Log.i("WordDetailActivity", String.valueOf(response));
      return response;
   }

   @Override
   protected void handleResult(Object result) {
      this.showSentenceInfo((String)result);
   }

   protected void showSentenceInfo(String response) {
      super.handleResult(response);

      try {
         JSONObject json = new JSONObject(response);
         int success;
         // A missing or null "success" becomes -1; only 0 passes the response to parseWord, and
         // any other value shows the error toast.
         if(!json.isNull("success")) {
            success = json.getInt("success");
         } else {
            success = -1;
         }

         if(success == 0) {
            this.activity.parseWord(response);
         } else {
            Toast.makeText(this.activity, "访问服务器出错", Toast.LENGTH_SHORT).show();
         }
      } catch (Exception e) {
         // A response that cannot be parsed, or an exception from parseWord, shows the same toast.
         Toast.makeText(this.activity, "访问服务器出错", Toast.LENGTH_SHORT).show();
      }

   }
}
