/*
 * Keeps the id of the newest message seen in a private shared-preferences file, through one lazily
 * created instance that later callers reuse whatever context they pass.
 */
package com.brivivio.learnenglish;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private SharedPreferences prefs;   
	private static Preferences instance;
	private static final String logTag = Preferences.class.getSimpleName();  
	  
	private Preferences(Context context) {        
	    prefs = context.getSharedPreferences(logTag, Context.MODE_PRIVATE);  
	}
	public static Preferences getInstance(Context context){  
        if (instance == null) {  
        	instance = new Preferences(context);  
		}  
	    return instance;  
	}
	
	public long getMsgNumber(){
		// Returns -1 when nothing has been stored, so any nonnegative id counts as newer.
		return prefs.getLong("msg_number", -1);
	}
	public void setMsgNumber(long number){
		 SharedPreferences.Editor editor = prefs.edit();  
		 editor.putLong("msg_number", number);  
	     editor.commit();  
	}
	
}
