/*
 * Shared base for data-access classes; init must run first, since subclasses use dbHelper
 * directly.
 */
package com.brivivio.learnenglish;

import android.content.Context;

public class BaseDao {
	protected Context context;
	protected DatabaseHelper dbHelper;
	public void init(Context context){
		this.context = context;
		dbHelper = DatabaseHelper.getInstance(context);
	}
}
