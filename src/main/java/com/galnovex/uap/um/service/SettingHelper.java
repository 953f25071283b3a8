package com.galnovex.uap.um.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the server setting from the settings provider, if one is installed.
 */
public class SettingHelper {
	private static final Uri HOST_URI = Uri.parse("content://com.galnovex.uap.setting.provider/host/");

	/**
	 * null when there is no provider or no row; columns host, port and https ("true"/"false").
	 */
	public static SettingInfo getSetting(Context ctx) {
		Cursor c = null;
		try {
			c = ctx.getContentResolver().query(HOST_URI, null, null, null, null);
			if (c == null || !c.moveToFirst())
				return null;
			return new SettingInfo(c.getString(c.getColumnIndexOrThrow("host")),
					c.getString(c.getColumnIndexOrThrow("port")),
					"true".equalsIgnoreCase(c.getString(c.getColumnIndexOrThrow("https"))));
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null)
				c.close();
		}
	}
}
