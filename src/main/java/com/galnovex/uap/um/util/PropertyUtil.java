/*
 * Walks from the object's class up through its superclasses to find a declared field and set it by
 * reflection.
 */
package com.galnovex.uap.um.util;

import java.lang.reflect.Field;

/**
 * 通过反射读写对象的字段(包括父类的私有字段)
 */
public class PropertyUtil {

	/**
	 * 设置字段值, 从对象的类向上查找字段; 找不到或设置失败时不做任何事
	 */
	public static void setFieldValue(Object target, String fieldName, Object value) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				f.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// 到父类中找
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
