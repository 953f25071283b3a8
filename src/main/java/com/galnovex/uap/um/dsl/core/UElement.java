/*
 * Plain node made by the loader that carries no object or code; clone keeps the concrete UElement
 * type by copying into a fresh UElement.
 */
package com.galnovex.uap.um.dsl.core;

/**
 * 加载器创建的普通节点（XML元素、CSS样式）
 */
public class UElement extends UNode {

	public UElement(String name) {
		super(name);
	}

	@Override
	public UNode clone(boolean includeChilds) {
		return copyTo(new UElement(getName()), includeChilds);
	}

	@Override
	public Object getObject() {
		return null;
	}

	@Override
	public Object getCode() {
		return null;
	}
}
