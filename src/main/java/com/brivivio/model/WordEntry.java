/*
 * Plain data holder with public mutable fields and no behaviour; callers read and write them
 * directly, and id, being an Integer, may be null.
 */
package com.brivivio.model;

/**
 * One word of the vocabulary book; the first fields are the word table's columns, the rest are
 * what Question.toWordEntry copies besides.
 */
public class WordEntry {
	public Integer id;
	public String name;
	public int type;
	public String translation;
	public String sentence;
	public int phrase;
	public int hard;
	public String description;
	public String question;

	public int sequence;
	public int mastered;
	public String meaning;
	public int count;
}
