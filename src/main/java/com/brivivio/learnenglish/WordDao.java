/*
 * Reads and writes the word table through the shared DatabaseHelper: it counts rows, inserts a
 * word unless its name is already stored, loads one page of rows into WordEntry objects, and
 * deletes by id. Each write runs in its own transaction, and an SQLException is printed and rolled
 * back rather than thrown. init from BaseDao must run before any of these methods.
 */
package com.brivivio.learnenglish;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import com.brivivio.model.WordEntry;

import java.util.LinkedList;

public class WordDao extends BaseDao{
	
	private String logTag = WordDao.class.getSimpleName();
	/**
	 * True when no row has this exact name; only the row count is used, and the cursor is closed
	 * before returning.
	 */
	private boolean wordNotExists(String word,SQLiteDatabase db){
		String sql = "SELECT "+WordSchema.columnName+" FROM " + WordSchema.tableName
				+ " WHERE " + WordSchema.columnName
				+"=?";
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(word) });
        int count = cursor.getCount();
        cursor.close();
        if(count==0){
        	return true;
        }
		 return false;
	}
	public int countWords(){
		String sql = "SELECT COUNT(*) FROM " + WordSchema.tableName;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
       
        int total = -1;
        // -1 is returned only if the query yields no row.
        if(cursor.moveToFirst()){
        	total = cursor.getInt(0);
        }
        cursor.close();
		 return total;
	}
	
	/**
	 * Returns 0 after an insert attempt, -1 if it threw SQLException, and 1 when the name already
	 * exists; a row whose id is already taken is skipped by OR IGNORE and still reports 0.
	 */
	public int insertWord(WordEntry entry){
		String sql = "INSERT OR IGNORE INTO " + WordSchema.tableName + " ("+" " 
		+ WordSchema.columnId + " , " 
		+ WordSchema.columnName + " , " 
		+ WordSchema.columnType + " , " 
		+ WordSchema.columnTranslation + " , " 
		+ WordSchema.columnSentence + " , " 
		+ WordSchema.columnPhrase + " , "
		+ WordSchema.columnHard + " , "
		+ WordSchema.columnDescription + " , "
		+ WordSchema.columnQuestion + " )"
		+ "VALUES(?,?,?,?,?,?,?,?,?)";
		int rs = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		if(wordNotExists(entry.name,db)){
			db.beginTransaction();//开始事务
			Log.i(logTag, sql);
			try{
				// Arguments follow the column list above, where hard comes before description, not
				// the order the table declares.
				db.execSQL(sql,new Object[] { 
						entry.id,
						entry.name, 
						entry.type, 
						entry.translation,
						entry.sentence,
						entry.phrase,
						entry.hard,
						entry.description, 
						entry.question
			    });
				db.setTransactionSuccessful();//设置事务的标志为成功，在结束事务前必须先设置事务的标志
			}catch(SQLException e){
				e.printStackTrace();
				rs = -1;
			}finally{
			 db.endTransaction();
			}
		}else{
			 rs = 1;
		 }
		return rs;
	}
	
	/**
    * 分页加载生词
    * 
    * @param page 页码，从1开始
    * @param size 每页条数
    * @return
    */
	public LinkedList loadPage(int page,int size) {  
      // Page is 1-based: page 3 with size 20 gives limit 20 offset 40, which returns rows 41 to 60
      // of the result.
      String sql = 
      "SELECT * FROM "+WordSchema.tableName
      +" limit "+size+ " offset "+(page-1)*size;
      LinkedList list = new LinkedList();
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      Cursor cursor = db.rawQuery(sql, null);
      Log.i(logTag, sql);
      Log.i(logTag, cursor.getCount()+""); 
      if (cursor.moveToFirst()) {
    	  do {  
              WordEntry word = new WordEntry();  
              // Columns are looked up by name, so this mapping does not depend on the column order
              // SELECT * returns.
              word.id = cursor.getInt(cursor.getColumnIndex(WordSchema.columnId));  
              word.name = cursor.getString(cursor.getColumnIndex(WordSchema.columnName));
              word.type = cursor.getInt(cursor.getColumnIndex(WordSchema.columnType));  
              word.translation = cursor.getString(cursor.getColumnIndex(WordSchema.columnTranslation));
              word.sentence = cursor.getString(cursor.getColumnIndex(WordSchema.columnSentence));  
              word.phrase = cursor.getInt(cursor.getColumnIndex(WordSchema.columnPhrase));
              word.description = cursor.getString(cursor.getColumnIndex(WordSchema.columnDescription));  
              word.question = cursor.getString(cursor.getColumnIndex(WordSchema.columnQuestion));
              word.hard = cursor.getInt(cursor.getColumnIndex(WordSchema.columnHard));  
              list.add(word);  
          }while (cursor.moveToNext());  
      }
      cursor.close();  
      
      return list;  
  	}

	public void deleteWord(int id){
		// Thread CPU time is printed before and after the delete, so the difference is the time
		// this thread spent on it.
		System.out.println("----->"+SystemClock.currentThreadTimeMillis());
		// An id with no matching row deletes nothing and raises no error.
		String sql = "DELETE FROM " + WordSchema.tableName + " WHERE " + WordSchema.columnId + "=" + id;
		Log.i(logTag, sql);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();//开始事务
		try{
			db.execSQL(sql);
			db.setTransactionSuccessful();//设置事务的标志为成功，在结束事务前必须先设置事务的标志
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
		System.out.println("----->"+SystemClock.currentThreadTimeMillis());
	}
}
