package com.galnovex.uap.um.core;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;

import org.json.JSONObject;

/**
 * Calls a page script function by name from a control.
 */
public class JSCore {

	/**
	 * "show(1)" or " show " gives "show".
	 */
	public static String getMethodName(String func) {
		int pos = func.indexOf("(");
		return (pos < 0 ? func : func.substring(0, pos)).trim();
	}

	/**
	 * Runs method(json) in the script container of v's page, with v's id as sender.
	 */
	public static void execJsMethod(String method, View v, JSONObject json) {
		UMActivity act = (UMActivity) v.getContext();
		act.getContainer().exec("noactionid", method + "(" + json.toString() + ")",
				UMActivity.getViewId(v), UMEventArgs.obtain(act));
	}
}
