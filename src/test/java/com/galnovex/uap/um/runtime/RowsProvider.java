package com.galnovex.uap.um.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The phone's media or contacts store as a test sets it up: every query answers the rows given.
 * Robolectric has no such provider; this plays the device's.
 */
public class RowsProvider extends ContentProvider {
	public static String[] columns;
	public static Object[][] rows;

	public static void answer(String[] cols, Object[]... data) {
		columns = cols;
		rows = data;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor c = new MatrixCursor(columns);
		for (Object[] row : rows)
			c.addRow(row);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
