/*
 * One subtitle cue: Chinese and English text, start and end times, an id, and a word list.
 */
package com.brivivio.learnenglish.subtitle;

import java.util.ArrayList;

public class SubtitleBlock {
	public String chinese;
	public String english;
	public Timecode startTime;
	public Timecode endTime;
	public String id;
	public ArrayList words = new ArrayList();
}
