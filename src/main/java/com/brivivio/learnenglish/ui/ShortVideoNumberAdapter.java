/*
 * Backs a list of episode numbers for VideoPlayerActivity. Each item view is inflated fresh, shows
 * its number, gets a VideoNumberClickListener carrying that number, and is coloured by comparing
 * the number with the activity's pendingIndex. The highlight only changes when the list redraws,
 * so whoever changes pendingIndex must make it redraw.
 */
package com.brivivio.learnenglish.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

import java.util.ArrayList;

/**
 * Adapter that shows episode numbers as tappable items. The item equal to the activity's
 * pendingIndex is drawn highlighted.
 */
class ShortVideoNumberAdapter extends BaseAdapter {
   final VideoPlayerActivity activity;
   /**
    * Raw list whose items getView casts to Integer, so any other element type fails with a
    * ClassCastException.
    */
   private ArrayList numbers;

   public ShortVideoNumberAdapter(VideoPlayerActivity activity, ArrayList numbers) {
      super();
      this.activity = activity;
      this.numbers = numbers;
   }

   @Override
   public int getCount() {
      return this.numbers.size();
   }

   @Override
   public Object getItem(int position) {
      return this.numbers.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id is the position, so it does not follow an item if the list is reordered.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A new view is inflated on every call and convertView is not used, so no recycled state
      // carries over.
      View itemView = ((LayoutInflater)this.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_video_num, parent, false);
      int number = ((Integer)this.numbers.get(position)).intValue();
      TextView indexView = (TextView)itemView.findViewById(R.id.index);
      indexView.setText(String.valueOf(number));
      // The listener is given the episode number itself, not the list position.
      itemView.setOnClickListener(new VideoNumberClickListener(this, number));
      // Matches on the item's number, not its position in this list.
      if(this.activity.pendingIndex == number) {
         indexView.setBackgroundResource(R.color.v_tab_num_color_active);
         indexView.setTextColor(Color.WHITE);
      } else {
         indexView.setBackgroundResource(R.color.common_background_light);
         // The colour is read from the activity's resources field, so that field must already be
         // set when the list draws.
         indexView.setTextColor(this.activity.resources.getColor(R.color.v_tab_num_color_active));
      }

      return itemView;
   }
}
