/*
 * Checkable button base whose toggle works like a radio button among sibling UMCompoundButtons in
 * the same parent.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * 可选中的按钮的基类(如 UMTabbarItem)
 */
public class UMCompoundButton extends CompoundButton {

	public UMCompoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 点击后成为父容器中唯一选中的按钮(如单选按钮在其组中)
	 */
	@Override
	public void toggle() {
		// Only direct siblings are cleared; a button with no ViewGroup parent just becomes
		// checked. Tapping a checked button leaves it checked, so toggle never unchecks.
		if (getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View other = parent.getChildAt(i);
				if (other != this && other instanceof UMCompoundButton) {
					((UMCompoundButton) other).setChecked(false);
				}
			}
		}
		setChecked(true);
	}
}
