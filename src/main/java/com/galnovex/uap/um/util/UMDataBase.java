/*
 * Keeps one static database shared by every instance. openDB closes the previously opened database
 * before it opens the named file, and querySql runs raw SQL on the one opened last.
 */
package com.galnovex.uap.um.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 应用的本地数据库: openDB打开(不存在则创建)应用数据库目录下的文件, querySql在最近打开的库上查询
 */
public class UMDataBase {
	private static SQLiteDatabase db = null;
	private Context mContext;

	public UMDataBase(Context context) {
		mContext = context;
	}

	public void openDB(String name) {
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = mContext.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	/**
	 * Needs openDB to have run first, because db starts as null.
	 */
	public static Cursor querySql(String sql) {
		return db.rawQuery(sql, null);
	}
}
