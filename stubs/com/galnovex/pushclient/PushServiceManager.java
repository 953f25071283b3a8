package com.galnovex.pushclient;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's push client library (com.galnovex.pushclient), which no registry
 * serves. It keeps the address and debug mode the app gives it and logs the registration; it
 * opens no connection. Only the members the app calls are here.
 */
public class PushServiceManager {

	private static boolean debugMode;
	private static String host;
	private static int port;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void setAddress(String h, int p) {
		host = h;
		port = p;
	}

	public static void init(Context ctx) {
		if (debugMode) {
			Log.d("PushServiceManager", "registered for " + host + ":" + port);
		}
	}

	public static void setNotificationActivity(Class<?> cls) {
	}
}
