/*
 * Field holder matching the word table's columns, except that phrase is a boolean here.
 */
package com.brivivio.learnenglish.subtitle;

public class SubtitleMeta {
	public String description;
	public Integer hard;
	public Integer id;
	public boolean phrase;
	public String question;
	public String sentence;
	public String translation;
	public String name;
	public Integer type;
	
}
