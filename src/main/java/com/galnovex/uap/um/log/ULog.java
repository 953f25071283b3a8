/*
 * Writes debug lines under three tags: actions with the sender's id and args, script messages, and
 * server requests. isLogable reports whether the UMRequest tag is enabled at DEBUG, so callers can
 * skip building request text.
 */
package com.galnovex.uap.um.log;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * Trace of actions, scripts and server requests.
 */
public class ULog {
	private static final String ACTION = "UMAction";
	private static final String JS = "UMJS";
	private static final String REQUEST = "UMRequest";

	public static void logAction(String method, View v, UMEventArgs args) {
		Log.d(ACTION, method + " <- " + UMActivity.getViewId(v) + " " + args);
	}

	public static void logJS_D(String msg) {
		Log.d(JS, msg);
	}

	public static boolean isLogable() {
		return Log.isLoggable(REQUEST, Log.DEBUG);
	}

	public static void logRequest(String msg) {
		Log.d(REQUEST, msg);
	}
}
