/*
 * Static string helper: null and zero-length strings count as empty, but whitespace does not.
 */
package com.galnovex.uap.um.common;

public class Common {

	/**
	 * null or "".
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
