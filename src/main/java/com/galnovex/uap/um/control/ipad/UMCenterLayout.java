/*
 * A subclass of XVerticalLayout with no behavior of its own; it gives the content pane a distinct
 * type.
 */
package com.galnovex.uap.um.control.ipad;

import android.content.Context;

import com.galnovex.uap.um.control.XVerticalLayout;

/**
 * UMIpadLayout 的右栏(内容栏), 可以滑开露出左栏
 */
public class UMCenterLayout extends XVerticalLayout {

	public UMCenterLayout(Context ctx) {
		super(ctx);
	}
}
