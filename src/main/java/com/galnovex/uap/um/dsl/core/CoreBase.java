/*
 * Static helpers shared by the node classes: entity encoding for DSL output, a global id counter
 * and attribute merging.
 */
package com.galnovex.uap.um.dsl.core;

/**
 * 节点处理的公共方法
 */
public class CoreBase {
	private static int sequence = 0;

	/**
	 * DSL文本编码：&、<、>、" 转为实体
	 */
	public static String dslEncoding(String s) {
		if (s == null) {
			return "";
		}
		// The & is replaced first so the & of the entities added afterwards is not encoded twice;
		// "a<b" gives "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * 递增的序号，用于生成系统Id
	 */
	public static synchronized int getSequence() {
		return ++sequence;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 将source中target没有的属性合并到target（target已有的属性保留）
	 */
	public static void mergeAttribute(UNode target, UNode source) {
		for (UAttribute a : source.getAttributes()) {
			target.addAttribute(a.getName(), a.getValue(), false);
		}
	}
}
