/*
 * Keeps attributes in insertion order and finds them by a linear, case-insensitive name search.
 * Both add methods go through the overridden add(UAttribute), so a name is stored once; the
 * inherited addAll and indexed add do not pass through that check.
 */
package com.galnovex.uap.um.dsl.core;

/**
 * 属性集合，属性名称不区分大小写，同名属性只保留一个
 */
public class UAttributeCollection extends StdList<UAttribute> {
	private static final long serialVersionUID = 1L;

	public UAttribute get(String name) {
		for (UAttribute a : this) {
			if (a.getName().equalsIgnoreCase(name)) {
				return a;
			}
		}
		return null;
	}

	public boolean containsKey(String name) {
		return get(name) != null;
	}

	/**
	 * 添加属性，同名属性存在时覆盖其值
	 */
	public void add(String name, String value) {
		add(new UAttribute(name, value));
	}

	@Override
	public boolean add(UAttribute attr) {
		// Adding "Color" when "color" exists only updates the stored value, leaving the name
		// spelled "color" and its position unchanged.
		UAttribute old = get(attr.getName());
		if (old != null) {
			old.setValue(attr.getValue());
			return true;
		}
		return super.add(attr);
	}

	public void remove(String name) {
		UAttribute a = get(name);
		if (a != null) {
			super.remove(a);
		}
	}

	/**
	 * The copy builds new UAttribute objects, so changing a value in the copy leaves the original
	 * untouched.
	 */
	@Override
	public UAttributeCollection clone() {
		UAttributeCollection rs = new UAttributeCollection();
		for (UAttribute a : this) {
			rs.add(a.getName(), a.getValue());
		}
		return rs;
	}

	/**
	 * a="1" b="2"
	 */
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		for (UAttribute a : this) {
			// The space goes only between entries, so an empty collection prints an empty string.
			if (buff.length() > 0) {
				buff.append(" ");
			}
			buff.append(a.toString());
		}
		return buff.toString();
	}

	public String toDSLString() {
		StringBuffer buff = new StringBuffer();
		for (UAttribute a : this) {
			if (buff.length() > 0) {
				buff.append(" ");
			}
			buff.append(a.toDSLString());
		}
		return buff.toString();
	}
}
