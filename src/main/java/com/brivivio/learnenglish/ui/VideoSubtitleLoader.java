/*
 * Fetches the subtitle lines of one episode, caches the playable ones in the activity's tabCache,
 * and then starts the video. doInBackground runs loadSubtitles, which stops progressTask, clears
 * tabCache and parses each line with its word list; parseTimeRange and formatTimestamp turn the
 * line's time field into the two Timecode values. onPostExecute runs startPlayback on the UI
 * thread, which hides the load mask and, on success, reposts progressTask, starts the player on
 * the episode's URL and launches SentenceInfoLoader.
 */
package com.brivivio.learnenglish.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brivivio.learnenglish.subtitle.EpisodeItem;
import com.brivivio.learnenglish.subtitle.SubtitleBlock;
import com.brivivio.learnenglish.subtitle.SubtitleMeta;
import com.brivivio.learnenglish.subtitle.Timecode;
import com.brivivio.learnenglish.util.CommonUtils;
import com.brivivio.learnenglish.util.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoSubtitleLoader extends AsyncTask {
   final VideoPlayerActivity activity;
   /**
    * Set in loadSubtitles from the executed episode and read again in startPlayback to build the
    * play URL.
    */
   private EpisodeItem video;

   VideoSubtitleLoader(VideoPlayerActivity activity) {
      this.activity = activity;
   }

   // Builds "hh:mm:ss,ms" from the four numbers of a time, padding single digits with a zero
   private String formatTimestamp(String time) {
      StringBuilder builder = new StringBuilder();
      // Runs of one to three digits are taken as numbers, so separators of any kind are accepted.
      Matcher matcher = Pattern.compile("\\d{1,3}").matcher(time);
      ArrayList parts = new ArrayList();

      while(matcher.find()) {
         parts.add(matcher.group());
      }

      // Anything other than exactly four numbers yields an empty string.
      if(4 == parts.size()) {
         for(int i = 0; i < parts.size(); ++i) {
            // Hours and minutes end in a colon; seconds get none, and a three-digit part is
            // prefixed with a comma as milliseconds. "0:1:2,500" gives "0", "1", "2", "500" and
            // becomes "00:01:02,500".
            if(i == 2) {
               if(1 == ((String)parts.get(i)).length()) {
                  builder.append("0" + (String)parts.get(i));
               } else if(3 == ((String)parts.get(i)).length()) {
                  builder.append("," + (String)parts.get(i));
               } else {
                  builder.append((String)parts.get(i));
               }
            } else if(1 == ((String)parts.get(i)).length()) {
               builder.append("0" + (String)parts.get(i) + ":");
            } else if(3 == ((String)parts.get(i)).length()) {
               builder.append("," + (String)parts.get(i));
            } else {
               builder.append((String)parts.get(i) + ":");
            }
         }
      }

      return builder.toString();
   }

   protected Integer loadSubtitles(EpisodeItem... episodes) {
      // Stops the pending progressTask while the cache is rebuilt. startPlayback posts it again
      // only after a successful load.
      this.activity.uiHandler.removeCallbacks(this.activity.progressTask);
      this.video = episodes[0];
      // tabCache is emptied before the request, so a failed load leaves only the blocks added
      // before the failure.
      this.activity.tabCache.clear();

      try {
         Map params = new HashMap();
         params.put("srtRecordId", this.video.id);
         Log.d("DEBUG_SUBTITLE", this.video.id);
         String response = (new HttpRequest("http://api.service.example/ats/clientSrtInfo", params, "GET")).execute();
         if(response == null) {
            return -1;
         }

         String data = (new JSONObject(response)).getString("data");
         JSONArray subtitles = new JSONArray(data);

         for(int i = 0; i < subtitles.length(); ++i) {
            Log.d("DEBUG_SUBTITLE", String.valueOf(i) + "1");
            SubtitleBlock block = new SubtitleBlock();
            JSONObject item = subtitles.getJSONObject(i);
            Log.d("DEBUG_SUBTITLE", item.toString());
            // Both texts are checked for position tags below.
            block.chinese = item.getString("chinese");
            block.english = item.getString("english");
            block.id = item.getString("id");
            // A line with a blank id is skipped entirely, before its time or word list is read.
            if(!block.id.trim().equals("")) {
               String time = item.getString("time");
               boolean hasTime = false;
               ArrayList timeRange = parseTimeRange(time);
               // Only a range that yields exactly two times sets hasTime; parseTimeRange returns
               // an empty list otherwise.
               if(timeRange != null && timeRange.size() == 2) {
                  Log.e(VideoPlayerActivity.TAG, "time=" + (String)timeRange.get(0));
                  block.startTime = new Timecode("hh:mm:ss,ms", this.formatTimestamp((String)timeRange.get(0)));
                  Log.e(VideoPlayerActivity.TAG, "time=" + (String)timeRange.get(1));
                  block.endTime = new Timecode("hh:mm:ss,ms", this.formatTimestamp((String)timeRange.get(1)));
                  hasTime = true;
               }

               Log.d("DEBUG_SUBTITLE", String.valueOf(i) + "2");
               // Each word field is required; a missing one throws and ends the whole load with
               // -1.
               JSONArray wordList = item.getJSONArray("wordList");

               for(int j = 0; j < wordList.length(); ++j) {
                  JSONObject wordJson = wordList.getJSONObject(j);
                  SubtitleMeta word = new SubtitleMeta();
                  word.description = wordJson.getString("description");
                  word.hard = wordJson.getInt("hard");
                  word.id = wordJson.getInt("id");
                  word.phrase = wordJson.getBoolean("phrase");
                  word.question = wordJson.getString("question");
                  word.sentence = wordJson.getString("sentence");
                  word.type = wordJson.getInt("type");
                  word.name = wordJson.getString("name");
                  word.translation = wordJson.getString("translation");
                  block.words.add(word);
               }

               // The word list is parsed even for lines the test below then drops.
               Log.d("DEBUG_SUBTITLE", String.valueOf(i) + "3");
               // Lines carrying position tags or without a time range are skipped
               if(!block.chinese.contains("{\\an8}") && !block.chinese.contains("{\\a6}") && !block.english.contains("{\\an8}") && !block.english.contains("{\\a6}") && hasTime) {
                  this.activity.tabCache.add(block);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }

      return 0;
   }

   // Splits a time range with eight numbers into start and end strings of the form "h:m:s,ms"
   ArrayList parseTimeRange(String time) {
      // Given "00:01:02,500 --> 00:01:04,250" the eight numbers form two groups of four, returning
      // "00:01:02,500" and "00:01:04,250"; padding is left to formatTimestamp.
      ArrayList result = new ArrayList();
      Matcher matcher = Pattern.compile("\\d{1,3}").matcher(time);
      ArrayList numbers = new ArrayList();

      while(matcher.find()) {
         numbers.add(matcher.group(0));
      }

      // Any count other than eight returns an empty list, which the caller treats as no time.
      if(8 == numbers.size()) {
         for(int i = 0; i < numbers.size() / 4; ++i) {
            StringBuilder builder = new StringBuilder();

            for(int j = 0; j < 4; ++j) {
               if(2 == j) {
                  builder.append((String)numbers.get(i * 4 + j)).append(",");
               } else if(3 == j) {
                  builder.append((String)numbers.get(i * 4 + j));
               } else {
                  builder.append((String)numbers.get(i * 4 + j)).append(":");
               }
            }

            result.add(builder.toString());
         }
      }

      return result;
   }

   public void startPlayback(Integer result) {
      // The load mask is hidden on both outcomes.
      this.activity.loadMask.setVisibility(View.GONE);
      if(result.intValue() == -1) {
         Toast.makeText(this.activity.getApplicationContext(), "资料获取失败", Toast.LENGTH_SHORT).show();
      } else {
         this.activity.uiHandler.post(this.activity.progressTask);
         // The play URL is built from the four ids of the episode saved in video.
         this.activity.videoPlayer.setVideoPath(CommonUtils.buildPlayUrl(this.video.ppVideoId, this.video.ppCategoryId, this.video.ppChannelId, this.video.videoId));
         this.activity.videoPlayer.setFirstLoad(true);
         this.activity.videoPlayer.requestFocus();
         this.activity.videoPlayer.start();
         this.activity.lastCompletionTime = System.currentTimeMillis();
         // SentenceInfoLoader starts last and reads currentEpisode from the activity rather than
         // video.
         this.activity.preMask.setVisibility(View.GONE);
         (new SentenceInfoLoader(this.activity)).execute(new String[0]);
      }
   }

   @Override
   protected Object doInBackground(Object... params) {
      // execute(episode) passes the episode as the first of its Object parameters.
      return this.loadSubtitles((EpisodeItem)params[0]);
   }

   @Override
   public void onPostExecute(Object result) {
      this.startPlayback((Integer)result);
   }
}
