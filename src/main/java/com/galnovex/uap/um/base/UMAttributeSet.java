package com.galnovex.uap.um.base;

import java.util.LinkedHashMap;

/**
 * Named string attributes in the order given; toString gives "{k=v, k2=v2}".
 */
public class UMAttributeSet extends LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public UMAttributeSet() {
		super();
	}

	/**
	 * Each entry is "key=value"; only the first "=" splits.
	 */
	public UMAttributeSet(String... entries) {
		super();
		for (String s : entries) {
			int pos = s.indexOf("=");
			if (pos > 0) {
				add(s.substring(0, pos), s.substring(pos + 1));
			}
		}
	}

	public void add(String key, String value) {
		put(key, value);
	}

	public String get(String key, String defValue) {
		String v = super.get(key);
		return v == null ? defValue : v;
	}

	/**
	 * Removes the key and returns its value, null when absent.
	 */
	public String pop(String key) {
		return remove(key);
	}

	public String pop(String key, String defValue) {
		String v = remove(key);
		return v == null ? defValue : v;
	}
}
