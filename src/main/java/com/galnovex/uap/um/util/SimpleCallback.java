package com.galnovex.uap.um.util;

/**
 * 简单回调: what为-1时表示出错, value为出错信息
 */
public interface SimpleCallback {

	void callback(int what, Object value);
}
