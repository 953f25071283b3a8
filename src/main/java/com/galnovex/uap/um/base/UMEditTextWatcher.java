/*
 * Pushes an edit box's text into its data binder after every change, so the model follows typing
 * keystroke by keystroke.
 */
package com.galnovex.uap.um.base;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnovex.uap.um.binder.IBinder;

/**
 * 文本框内容改变时, 把新的文字交给它绑定的字段
 */
public class UMEditTextWatcher implements TextWatcher {
	protected UMEditText mEdit;

	public UMEditTextWatcher(UMEditText edit) {
		mEdit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The binder is read on each change, not at construction, so one set later is used; with
		// none, typing only changes the view.
		IBinder binder = mEdit.getBinder();
		if (binder != null) {
			binder.dataCollect(s.toString());
		}
	}
}
