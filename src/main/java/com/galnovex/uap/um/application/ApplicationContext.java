/*
 * Keeps one process-wide instance of app-level string values shared by every page, created lazily
 * by getCurrent. Static helpers report the screen density and hold an HTTPS flag.
 */
package com.galnovex.uap.um.application;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;

/**
 * The app's global values (#{app.key}), shared by every page.
 */
public class ApplicationContext {
	private static ApplicationContext sCurrent = null;
	private static boolean sHttps = false;
	private HashMap<String, String> mValues = new HashMap<String, String>();
	private String mMASsotoken = "";

	/**
	 * Synchronized so two threads making the first call get the same instance.
	 */
	public static synchronized ApplicationContext getCurrent(Context ctx) {
		if (sCurrent == null)
			sCurrent = new ApplicationContext();
		return sCurrent;
	}

	/**
	 * "" when absent.
	 */
	public String getValue(String key) {
		String v = mValues.get(key);
		return v == null ? "" : v;
	}

	public void setValue(String key, String value) {
		mValues.put(key, value);
	}

	public void setMASsotoken(String token) {
		mMASsotoken = token;
	}

	/**
	 * Reads the system resources, so this is the whole display's density. For example, 2.0 means 1
	 * dp is 2 px.
	 */
	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static float getScaledDensity() {
		return Resources.getSystem().getDisplayMetrics().scaledDensity;
	}

	public static void setHttps(boolean https) {
		sHttps = https;
	}

	public static boolean getHttps() {
		return sHttps;
	}
}
