package com.galnovex.uap.um.service;

/**
 * The app server's address as the settings app keeps it.
 */
public class SettingInfo {
	private String mHost = "";
	private String mPort = "";
	private boolean mHttps = false;

	public SettingInfo(String host, String port, boolean https) {
		mHost = host;
		mPort = port;
		mHttps = https;
	}

	public String getHost() {
		return mHost;
	}

	public String getPort() {
		return mPort;
	}

	public boolean isHttps() {
		return mHttps;
	}
}
