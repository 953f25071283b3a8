package com.galnovex.uap.um.control;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galnovex.uap.um.core.UMActivity;

/**
 * A message box. type 1: message; 2: title and message; 3: with an OK listener; 4: OK and
 * Cancel listeners. Every box can be closed with 确定.
 */
public class UMShowMessageDialog {
	private static final String OK = "确定";
	private static final String CANCEL = "取消";
	private AlertDialog mDialog = null;

	public UMShowMessageDialog(UMActivity act, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		if (type >= 2)
			builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(OK, type >= 3 ? ok : null);
		if (type == 4)
			builder.setNegativeButton(CANCEL, cancel);
		mDialog = builder.create();
	}

	public void show() {
		mDialog.show();
	}
}
