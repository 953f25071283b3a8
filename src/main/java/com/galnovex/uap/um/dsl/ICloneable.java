/*
 * Typed copy contract; an implementer returns its own type from clone.
 */
package com.galnovex.uap.um.dsl;

/**
 * 可复制的对象
 */
public interface ICloneable<T> {
	T clone();
}
