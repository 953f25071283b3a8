/*
 * A callback with a load notice and a return that carries a method name and a value.
 */
package com.galnovex.uap.um.core;

public interface IReturn {
	void onLoad();

	void onReturn(String method, Object value);
}
