package com.galnovex.uap.um.base;

import java.util.HashMap;

public class XHash extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	/**
	 * null when absent, else the value's text.
	 */
	public String getString(String key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}
}
