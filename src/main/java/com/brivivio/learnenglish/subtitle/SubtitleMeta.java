package com.brivivio.learnenglish.subtitle;

public class SubtitleMeta {
	public String label;
	public Integer order;
	public Integer category;
	public boolean flagged;
	public String translation;
	public String sentence;
	public String phrase;
	public String question;
	public Integer difficulty;
	
}
