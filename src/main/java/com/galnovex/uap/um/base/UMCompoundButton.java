package com.galnovex.uap.um.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 可选中的按钮的基类(如 UMTabbarItem)
 */
public class UMCompoundButton extends CompoundButton {

	public UMCompoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
