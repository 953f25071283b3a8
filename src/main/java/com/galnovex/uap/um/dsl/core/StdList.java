/*
 * ArrayList base for the node and attribute lists, adding a length alias and a null-safe emptiness
 * test.
 */
package com.galnovex.uap.um.dsl.core;

import java.util.ArrayList;

/**
 * 列表基类
 */
public class StdList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public int length() {
		return size();
	}

	/**
	 * 列表为null或没有元素
	 */
	public static boolean isEmpty(StdList<?> list) {
		return list == null || list.size() == 0;
	}
}
