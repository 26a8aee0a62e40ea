package com.brivivio.learnenglish.subtitle;

import java.util.ArrayList;

/**
 * Public mutable fields. words starts empty and the others start null.
 */
public class SubtitleBlock {
	public String index;
	public String text;
	public Timecode startTime;
	public Timecode endTime;
	public String translation;
	public ArrayList words = new ArrayList();
}
