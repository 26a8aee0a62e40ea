/*
 * Carries one quiz question's fields, filled through setters, and turns them into a WordEntry
 * record with toWordEntry. Several fields have setters only, so toWordEntry reads them directly
 * rather than through getters.
 */
package com.brivivio.model;

import java.util.List;

public class Question {
	
	private String translation;
	private String title;
	
	private int sequence;
	private int id;
	private String word;
	private String meaning;
	private boolean mastered;
	private String example;
	private int count;
	/**
	 * Raw List, so any element type can be stored; nothing here reads the options beyond returning
	 * them.
	 */
	private List options;
	private int index;
	private String answer;
	private String description;
	private int hard;
	private boolean phrase;
	private int type;
	
	public String getTranslation() {
		return translation;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setTranslation(String translation) {
		this.translation = translation;
	}
	public void setOptions(List options) {
		this.options = options;
	}
	public void setMastered(boolean mastered) {
		this.mastered = mastered;
	}
	public int getSequence() {
		return sequence;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setWord(String word) {
		this.word = word;
	}
	
	public int getId() {
		return id;
	}
	public String getWord() {
		return word;
	}
	public void setExample(String example) {
		this.example = example;
	}
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	public boolean isMastered() {
		return mastered;
	}
	public String getExample() {
		return example;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getMeaning() {
		return meaning;
	}
	public int getCount() {
		return count;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public List getOptions() {
		return options;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setHard(int hard) {
		this.hard = hard;
	}
	public void setPhrase(boolean phrase) {
		this.phrase = phrase;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Copies each field into a new WordEntry, renaming as it goes: word becomes name, example
	 * becomes sentence and title becomes question. The two booleans become ints, so mastered true
	 * and phrase false give mastered 1 and phrase 0. The options, index and answer fields are not
	 * carried over.
	 */
	public WordEntry toWordEntry(){
		WordEntry word=new WordEntry();
		word.id=this.getId();
		word.sequence=this.getSequence();
		word.translation=this.getTranslation();
		word.name=this.getWord();
		word.mastered=this.isMastered()?1:0;
		word.sentence=this.getExample();
		word.meaning=this.getMeaning();
		word.count=this.getCount();
		word.question=this.getTitle();
		word.description=this.description;
		word.hard=this.hard;
		word.phrase=this.phrase?1:0;
		word.type=this.type;
		
		return word;
	}
}
