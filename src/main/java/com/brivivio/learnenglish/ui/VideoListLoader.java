/*
 * Loads the episode list for the activity's category and chosen word level, sorts it into full
 * episodes and clips, and builds the paged tab bars for both. doInBackground calls loadVideoList,
 * which fills fullEpisodes, shortEpisodes and totalWordCount on the activity from the HTTP
 * response; onPostExecute passes its status to populateTabs on the UI thread. populateTabs groups
 * episodes ten to a page, inflates one tab per page with a VideoIndexClickListener, loads the
 * first page, and fills the titles and average word count. An empty full-episode list closes the
 * activity.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.subtitle.EpisodeItem;
import com.brivivio.learnenglish.util.CommonUtils;
import com.brivivio.learnenglish.util.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListLoader extends AsyncTask {
   final VideoPlayerActivity activity;

   VideoListLoader(VideoPlayerActivity activity) {
      this.activity = activity;
   }

   /**
    * Returns 0 on success, or -1 when the response is null or a required field is missing.
    * totalWordCount sums wordCount over the full episodes.
    */
   protected Integer loadVideoList(String... args) {
      // fullEpisodes and the word totals are reset so a reload starts from zero.
      this.activity.fullEpisodes.clear();
      this.activity.totalWordCount = 0;
      this.activity.averageWordCount = 0;

      try {
         Map params = new HashMap();
         params.put("categoryId", String.valueOf(this.activity.videoInfo.getId()));
         params.put("wordLevel", String.valueOf(this.activity.getChoosedLevel()));
         String response = (new HttpRequest("http://api.service.example/ats/clientSrtInfoByCate", params, "GET")).execute();
         Log.v(VideoPlayerActivity.TAG, "GetVideoBasicInfo" + response);
         System.out.println("VideoPlayerActivity.GetVideoBasicInfo.doInBackground() result = " + response);
         // A null response means the request failed; populateTabs then shows only the failure
         // toast.
         if(response == null) {
            return -1;
         }

         // The list arrives as a JSON string in the "data" field, so it is parsed a second time
         // into an array.
         String data = (new JSONObject(response)).getString("data");
         JSONArray items = new JSONArray(data);
         int length = items.length();

         for(int i = 0; i < length; ++i) {
            EpisodeItem episode = new EpisodeItem();
            JSONObject item = items.getJSONObject(i);
            // Every field read with getString or getInt is required: a missing one throws, and the
            // catch below fails the whole load with -1.
            episode.id = item.getString("id");
            episode.wordCount = item.getInt("wordCount");
            JSONObject videoJson = item.getJSONObject("video");
            episode.tag = videoJson.getString("tag");

            // imgUrl alone is optional; when it is missing the episode keeps its default imgUrl.
            try {
               episode.imgUrl = videoJson.getString("imgUrl");
            } catch (Exception ignored) {
            }

            episode.num = videoJson.getString("num");
            episode.videoId = videoJson.getString("id");
            episode.ppCategoryId = videoJson.getString("ppCategoryId");
            episode.ppChannelId = videoJson.getString("ppChannelId");
            episode.ppVideoId = videoJson.getString("ppVideoId");
            episode.name = videoJson.getString("name");
            // The part after the colon of the tag tells full episodes ("A") from clips ("B")
            String type = "A";
            // The first group is greedy, so with several colons the type is the text after the
            // last one; a tag with no colon keeps the default "A" and counts as a full episode.
            Matcher matcher = Pattern.compile("(.*):(.*)").matcher(episode.tag.trim());
            if(matcher.find()) {
               type = matcher.group(2).trim();
            }

            // Only full episodes add to totalWordCount, and items whose type is neither "A" nor
            // "B" are dropped.
            if(type.equals("A")) {
               this.activity.totalWordCount += episode.wordCount;
               this.activity.fullEpisodes.add(episode);
            } else if(type.equals("B")) {
               this.activity.shortEpisodes.add(episode);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }

      return 0;
   }

   public void populateTabs(Integer result) {
      if(result.intValue() == -1) {
         Toast.makeText(this.activity.getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
      } else {
         if(this.activity.fullEpisodes.size() != 0) {
            this.activity.fullPageMap.clear();
            // Sorting by number first puts each page's numbers in ascending order in fullPageMap.
            Collections.sort(this.activity.fullEpisodes, new VideoComparator(this.activity));
            this.activity.logEpisodes();
            Iterator iterator = this.activity.fullEpisodes.iterator();
            while(iterator.hasNext()) {
               EpisodeItem episode = (EpisodeItem)iterator.next();
               int number = Integer.parseInt(episode.num);
               // Episode numbers are 1-based: 1..10 go to page 0, 11..20 to page 1, so episode 23
               // lands on page (23 - 1) / 10 = 2.
               int pageIndex = (number - 1) / 10;
               // Pages are created on demand, so a page exists only if some episode falls in it;
               // gaps in numbering leave pages out.
               if(this.activity.fullPageMap.get(pageIndex) == null) {
                  ArrayList numbers = new ArrayList();
                  this.activity.fullPageMap.put(pageIndex, numbers);
               }

               Log.e(VideoPlayerActivity.TAG, "i = " + number);
               Log.e(VideoPlayerActivity.TAG, "index= " + pageIndex);
               this.activity.fullPageMap.get(pageIndex).add(number);
            }

            // Keys are sorted so tabs are added left to right in page order, whatever order the
            // map's key set returns.
            Object[] fullKeys = this.activity.fullPageMap.keySet().toArray();
            Arrays.sort(fullKeys);

            for(int k = 0; k < fullKeys.length; ++k) {
               int page = ((Integer)fullKeys[k]).intValue();
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
               View tab = ((LayoutInflater)this.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_tabbar, null, false);
               // Every tab after page 0 gets a left margin of tabMargin; page 0 gets no margin and
               // is marked selected instead.
               if(page > 0) {
                  params.setMargins(this.activity.tabMargin, 0, 0, 0);
               } else {
                  this.activity.selectFullTab(tab);
               }

               tab.setLayoutParams(params);
               this.activity.fullTabContainer.addView(tab);
               TextView label = (TextView)tab.findViewById(R.id.tab_content);
               // The label shows the page's full range, not the episodes present: page 0 gives
               // first 1, padded to "01", and last 10, so "01-10"; page 1 gives "11-20".
               int first = page * 10 + 1;
               int last = (page + 1) * 10;
               StringBuilder text = new StringBuilder();
               Object firstText;
               if(first / 10 == 0) {
                  firstText = "0" + first;
               } else {
                  firstText = Integer.valueOf(first);
               }

               StringBuilder range = text.append(firstText).append("-");
               Object lastText;
               if(last / 10 == 0) {
                  lastText = "0" + last;
               } else {
                  lastText = Integer.valueOf(last);
               }

               label.setText(range.append(lastText).toString());
               tab.setOnClickListener(new VideoIndexClickListener(this.activity));
               // Each tab is tagged with its page index as a string, such as "2" for page 2.
               tab.setTag(String.valueOf(page));
            }

            // fullKeys is not empty here because fullEpisodes has at least one episode, and the
            // smallest page key is loaded first.
            this.activity.loadFullPage((Integer)fullKeys[0]);
            this.activity.fullVideoTitle.setText("剧集/" + this.activity.fullEpisodes.size() + "集");
            // Integer division: totalWordCount 125 over 4 episodes gives an average of 31. The
            // size is non-zero because this branch requires it.
            this.activity.averageWordCount = this.activity.totalWordCount / this.activity.fullEpisodes.size();
            TextView description = this.activity.descriptionView;
            StringBuilder descriptionText = new StringBuilder("\n平均每集含");
            descriptionText.append(CommonUtils.levelName(this.activity.getChoosedLevel())).append("级词汇").append(this.activity.averageWordCount).append("个");
            description.setText(descriptionText.toString());
            int shortCount = this.activity.shortEpisodes.size();
            // With no clips, both the clip title and its content area are hidden.
            if(shortCount == 0) {
               this.activity.shortContentContainer.setVisibility(View.GONE);
               this.activity.shortTitleContainer.setVisibility(View.GONE);
            } else {
               Collections.sort(this.activity.shortEpisodes, new VideoComparator(this.activity));
               // pageCount is the ceiling of shortCount / 10: 23 clips give (23 - 1) / 10 + 1 = 3
               // pages.
               int pageCount = (shortCount - 1) / 10 + 1;
               int number = 1;

               // Clips are numbered 1..n and grouped ten to a page
               for(int page = 0; page < pageCount; ++page) {
                  ArrayList numbers = new ArrayList();

                  // number carries over between pages: with 23 clips, page 0 takes 1..10, page 1
                  // takes 11..20 and page 2 takes 21..23.
                  for(; (page + 1) * 10 >= number && number <= this.activity.shortEpisodes.size(); ++number) {
                     numbers.add(number);
                  }

                  this.activity.shortPageMap.put(page, numbers);
               }

               Object[] shortKeys = this.activity.shortPageMap.keySet().toArray();
               Arrays.sort(shortKeys);

               for(int k = 0; k < shortKeys.length; ++k) {
                  int page = ((Integer)shortKeys[k]).intValue();
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                  View tab = ((LayoutInflater)this.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_tabbar, null, false);
                  if(page > 0) {
                     params.setMargins(this.activity.tabMargin, 0, 0, 0);
                  } else {
                     this.activity.selectShortTab(tab);
                  }

                  tab.setLayoutParams(params);
                  this.activity.shortTabContainer.addView(tab);
                  TextView label = (TextView)tab.findViewById(R.id.tab_content);
                  int first = page * 10 + 1;
                  int last = (page + 1) * 10;
                  StringBuilder text = new StringBuilder();
                  Object firstText;
                  if(first / 10 == 0){
                     firstText = "0" + first;
                  } else {
                     firstText = Integer.valueOf(first);
                  }

                  StringBuilder range = text.append(firstText).append("-");
                  Object lastText;
                  if(last / 10 == 0){
                     lastText = "0" + last;
                  } else {
                     lastText = Integer.valueOf(last);
                  }

                  label.setText(range.append(lastText).toString());
                  tab.setOnClickListener(new VideoIndexClickListener(this.activity));
                  tab.setTag(String.valueOf(page));
               }

               // Clip pages are built from 0 upward, so page 0 exists whenever this branch runs.
               this.activity.loadShortPage(0);
               this.activity.shortVideoTitle.setText("精彩片段/" + this.activity.shortEpisodes.size() + "个");
               this.activity.shortContentContainer.setVisibility(View.VISIBLE);
               this.activity.shortTitleContainer.setVisibility(View.VISIBLE);
            }
         } else {
            // An empty full-episode list is treated as no content yet: the user is told and the
            // activity closes, even if clips were found.
            Toast.makeText(this.activity.getApplicationContext(), "尚未添加内容,敬请期待", Toast.LENGTH_LONG).show();
            this.activity.finish();
         }
      }

   }

   @Override
   protected Object doInBackground(Object... params) {
      return this.loadVideoList((String[])params);
   }

   @Override
   public void onPostExecute(Object result) {
      this.populateTabs((Integer)result);
   }
}
