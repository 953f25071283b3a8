/*
 * Lets a visitor walk an object and return a result of type T.
 */
package com.galnovex.uap.um.dsl;

import com.galnovex.uap.um.dsl.exception.TemplateException;

/**
 * 可被IVisitor访问的对象
 */
public interface IVisitable<T> {
	T accept(IVisitor visitor) throws TemplateException;
}
