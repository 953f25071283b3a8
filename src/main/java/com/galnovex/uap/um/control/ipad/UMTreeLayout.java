/*
 * A subclass of XVerticalLayout with no behavior of its own; it gives the directory pane a
 * distinct type.
 */
package com.galnovex.uap.um.control.ipad;

import android.content.Context;

import com.galnovex.uap.um.control.XVerticalLayout;

/**
 * UMIpadLayout 的左栏(目录栏), 通常放一个列表
 */
public class UMTreeLayout extends XVerticalLayout {

	public UMTreeLayout(Context ctx) {
		super(ctx);
	}
}
