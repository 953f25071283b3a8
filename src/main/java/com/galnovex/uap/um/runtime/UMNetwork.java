/*
 * Reports connectivity to scripts through Android's ConnectivityManager. isAvailable checks the
 * active network, and getNetworkInfo builds on it. getNetworkInfo returns either the string
 * "false" or a JSON string naming the connection type.
 */
package com.galnovex.uap.um.runtime;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.galnovex.uap.um.base.UMEventArgs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前网络状态的模块
 */
public class UMNetwork {

	public static boolean isAvailable(UMEventArgs args) {

		Activity ctx = args.getUMActivity();
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		// getActiveNetworkInfo returns null when no network is active, which leaves the result
		// false.
		if (cm.getActiveNetworkInfo() != null) {
			available = cm.getActiveNetworkInfo().isAvailable();
		}
		return available;

	}

	public static String getNetworkInfo(UMEventArgs args) {
		String networkInfo = "";

		boolean available = isAvailable(args);

		if (!available) {
			networkInfo = "false";
		} else {
			Activity ctx = args.getUMActivity();
			ConnectivityManager manager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 设备不支持某种网络类型时getNetworkInfo返回null
			NetworkInfo gprsInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State gprs = gprsInfo == null ? null : gprsInfo.getState();
			State wifi = wifiInfo == null ? null : wifiInfo.getState();
			JSONObject json = new JSONObject();
			if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
				try {
					json.put("Type", "Mobile");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Wifi is checked after mobile and writes the same Type key, so when both are
			// connected or connecting the result is {"Type":"Wifi"}; if neither is, it is the
			// empty object {}.
			if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
				try {
					json.put("Type", "Wifi");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			networkInfo = json.toString();
		}
		return networkInfo;
	}
}
