/*
 * Plain data holder with no logic; callers set and read its public fields directly, and num is
 * kept as a string, not a number.
 */
package com.brivivio.learnenglish.subtitle;

/**
 * One episode of a series, as /ats/clientSrtInfoByCate lists it. id is the subtitle record id;
 * num is the episode number; the pp* ids and videoId build the play URL.
 */
public class EpisodeItem {
	public String id;
	public int wordCount;
	public String tag;
	public String imgUrl;
	public String num;
	public String videoId;
	public String ppCategoryId;
	public String ppChannelId;
	public String ppVideoId;
	public String name;
}
