/*
 * Base for dialog click handlers that keeps the page and script arguments given at construction,
 * so a subclass's onClick can read them back through the getters.
 */
package com.galnovex.uap.um.device;

import android.content.DialogInterface;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * 对话框点击监听，带着打开对话框的页面和脚本参数
 */
public abstract class UMDialogListener implements DialogInterface.OnClickListener {

	private UMActivity mActivity;
	private UMEventArgs mArgs;

	public UMDialogListener(UMActivity activity, UMEventArgs args) {
		mActivity = activity;
		mArgs = args;
	}

	public UMActivity getActivity() {
		return mActivity;
	}

	public UMEventArgs getEventArgs() {
		return mArgs;
	}
}
