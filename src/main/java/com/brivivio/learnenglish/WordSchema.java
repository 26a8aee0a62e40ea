/*
 * Table and column names shared by DatabaseHelper's CREATE TABLE and WordDao's SQL; the fields are
 * not final, so reassigning one changes every statement built after that.
 */
package com.brivivio.learnenglish;

public class WordSchema {
	 public static String tableName="strangeWordTable";
	 public static String columnId="id";
	 public static String columnName="name";
	 public static String columnType="type";
	 public static String columnTranslation="translation";
	 public static String columnSentence="sentense";
	 public static String columnPhrase="phrase";
	 public static String columnQuestion="question";
	 public static String columnHard="hard";
	 public static String columnDescription="description";
}
