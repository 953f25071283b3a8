/*
 * A name and value pair whose name is fixed once built while the value can be overwritten, which
 * UAttributeCollection relies on to replace a duplicate in place.
 */
package com.galnovex.uap.um.dsl.core;

/**
 * 节点的属性
 */
public class UAttribute {
	private String name;
	private String value;

	public UAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * name="value"，值不编码
	 */
	@Override
	public String toString() {
		return name + "=\"" + value + "\"";
	}

	/**
	 * name="value"，值进行dslEncoding编码
	 */
	public String toDSLString() {
		return name + "=\"" + CoreBase.dslEncoding(value) + "\"";
	}
}
