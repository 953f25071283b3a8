package com.galnovex.uap.um.control;

import android.app.ProgressDialog;

import com.galnovex.uap.um.core.UMActivity;

/**
 * The page's busy spinner; "value" is its text.
 */
public class UMProgressDialog extends ProgressDialog {
	private static UMProgressDialog sInstance = null;

	public UMProgressDialog(UMActivity act) {
		super(act);
	}

	/**
	 * One spinner per page: a new page gets a new one.
	 */
	public static synchronized UMProgressDialog getInstance(UMActivity act) {
		if (sInstance == null || sInstance.getOwnerActivity() != act) {
			sInstance = new UMProgressDialog(act);
			sInstance.setOwnerActivity(act);
		}
		return sInstance;
	}

	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("value"))
			setMessage(value);
	}
}
