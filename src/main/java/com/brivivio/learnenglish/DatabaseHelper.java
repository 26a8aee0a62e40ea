/*
 * Opens the app's single SQLite database and creates the word table the first time it is opened.
 * getInstance hands every caller one shared helper. The table's name and columns come from
 * WordSchema, and WordDao later reads and writes through this same helper.
 */
package com.brivivio.learnenglish;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	   private static final String logTag = DatabaseHelper.class.getSimpleName();  
	   private static String dbName ;
	   private static int version = 1;  
	   private static String defaultDbName = "learingEnglish";
	   private Context context;
	   private static DatabaseHelper instance = null;
	   /**
	    * 构造方法，创建数据库实例
	    * 
	    * @param context
	    * @param dbName
	    */
	   public DatabaseHelper(Context context, String dbName) {  
	       // The name passed to the superclass is the static dbName, which getInstance assigns
	       // before it calls this constructor.
	       super(context, DatabaseHelper.dbName, null, version);  
	       this.context = context;
	   }
	   
	   /**
	    * 获取实例单例模式
	    * 
	    * @param context
	    * @return
	    */
	   public synchronized static DatabaseHelper getInstance(Context context) {  
	       String appKey = defaultDbName ;  
	       // On the first call instance is null, so the check short-circuits before dbName, still
	       // null, is dereferenced; afterwards dbName always equals the default, so the same
	       // helper is returned.
	       if(instance == null || !dbName.equals(appKey)){  
	           dbName = appKey;  
	           instance = new DatabaseHelper(context, appKey);  
	       }  
	       return instance;  
	   }  
	   /**
	    * 加载数据库
	    */
	   @Override
	   public void onCreate(SQLiteDatabase db) {  
	        Log.i(logTag, "create database");  
	        
	        // IF NOT EXISTS makes this a no-op when the table is already there; id is the integer
	        // primary key.
	        String sql = 
	             "CREATE TABLE IF NOT EXISTS "+" "+WordSchema.tableName+"("
	             +"  "+WordSchema.columnId+"  INTEGER    PRIMARY KEY   UNIQUE NOT NULL   , "
	             +WordSchema.columnName+"     VARCHAR(50) , "
	             +WordSchema.columnType+"   INTEGER  DEFAULT(0) , "
	             +WordSchema.columnTranslation+"  VARCHAR(200) , "
	             +WordSchema.columnSentence+"   VARCHAR(500) , "
	             +WordSchema.columnPhrase+"    INTEGER DEFAULT(0) ,"
	             +WordSchema.columnDescription+"   NVARCHAR(50) ,"
	             +WordSchema.columnHard+"   INTEGER ,"
	             +WordSchema.columnQuestion+"  NVARCHAR(500)) ";
	           Log.i(logTag, sql);
	           db.beginTransaction();
	           try{
	           	 Log.i(logTag, " create table");
	           	 db.execSQL(sql);
	           	 db.setTransactionSuccessful();
	            }catch(SQLException e){
	           	 Log.i(logTag, "wrong with create table");
	            }finally{
	           	 db.endTransaction();
	            }
	   }
	   @Override
	   public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	   }
}
