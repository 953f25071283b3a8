package com.galnovex.pushclient;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's push client library (com.galnovex.pushclient), which no registry
 * serves. It keeps the settings the app gives it and logs the registration; it opens no
 * connection. Only the members the app calls are here.
 */
public class PushServiceManager {

	private static boolean debugMode;
	private static String host;
	private static int port;
	private static Context context;
	private static Class<?> notificationActivity;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setAddress(String h, int p) {
		host = h;
		port = p;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		if (debugMode) {
			Log.d("PushServiceManager", "registered for " + host + ":" + port);
		}
	}

	public static void setNotificationActivity(Class<?> cls) {
		notificationActivity = cls;
	}
}
