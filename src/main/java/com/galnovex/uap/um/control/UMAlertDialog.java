/*
 * Builds a list-choice dialog from an AlertDialog.Builder. Items must be added before create,
 * because create builds the dialog from the builder. show needs create to have run first, since
 * mDialog stays null until then.
 */
package com.galnovex.uap.um.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 列表选择对话框: 先addUMAlertDialogItems, 再create, 最后show
 */
public class UMAlertDialog {
	private AlertDialog.Builder mBuilder = null;
	private AlertDialog mDialog = null;

	public UMAlertDialog(Context context) {
		mBuilder = new AlertDialog.Builder(context);
	}

	public void addUMAlertDialogItems(String[] items, DialogInterface.OnClickListener listener) {
		mBuilder.setItems(items, listener);
	}

	public AlertDialog create() {
		mDialog = mBuilder.create();
		return mDialog;
	}

	public void show() {
		mDialog.show();
	}
}
