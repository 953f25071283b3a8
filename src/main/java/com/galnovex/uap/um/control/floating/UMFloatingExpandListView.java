/*
 * Adds the "row" property, matched case-insensitively and passed to setRow. Every other property
 * goes to the base class, and getAllProperty reports mControl's toString.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;

/**
 * 悬浮分组列表控件(标签创建用): row 指定每个分组里子行数组所在的键
 */
public class UMFloatingExpandListView extends UMFloatingExpandListViewBase {

	public UMFloatingExpandListView(Context context) {
		super(context);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("row")) {
			setRow(value);
		} else {
			super.setProperty(name, value);
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
