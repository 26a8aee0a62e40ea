package com.brivivio.learnenglish.ui;

import com.brivivio.learnenglish.subtitle.EpisodeItem;

import java.util.Comparator;

class VideoComparator implements Comparator {
   final VideoPlayerActivity activity;

   VideoComparator(VideoPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareVideos((EpisodeItem)first, (EpisodeItem)second);
   }

   // Orders by episode number, then by the tag's text, such as "FR:A" before "FR:B"
   public int compareVideos(EpisodeItem first, EpisodeItem second) {
      // num must parse as an integer. Otherwise NumberFormatException is thrown.
      int firstNum = Integer.parseInt(first.num);
      int secondNum = Integer.parseInt(second.num);
      // Ascending order: -1 when first is smaller, 1 when larger, 0 only when num and tag both
      // match.
      int order = 1;
      if(firstNum <= secondNum) {
         if(firstNum == secondNum) {
            int tagOrder = first.tag.compareTo(second.tag);
            order = 1;
            if(tagOrder <= 0) {
               if(tagOrder < 0) {
                  order = -1;
               } else {
                  order = 0;
               }
            }
         } else {
            order = -1;
         }
      }

      return order;
   }
}
