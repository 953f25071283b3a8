/*
 * Adds nothing to UMTextView and offers only its Context constructor.
 */
package com.galnovex.uap.um.control;

import android.content.Context;

/**
 * 控件内部用的文字标签(如 UMImageButton 的文字)
 */
public class UMLabel extends UMTextView {

	public UMLabel(Context context) {
		super(context);
	}
}
