package com.galnovex.uap.um.base;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 文本控件的属性: 文字和字体. UMAttributeHelper 先把每个属性交给这里, 不认识的再自己处理.
 */
public class UMTextViewHelper {

	/**
	 * @return true: 已处理, false: 不认识的属性
	 */
	public static boolean setProperty(TextView control, String name, String value) {
		if (name.equalsIgnoreCase("value") || name.equalsIgnoreCase("text")) {
			control.setText(value);
			return true;
		} else if (name.equalsIgnoreCase("font-family")) {
			// 与 UMAttributeHelper.getProperty 读回的三种字体对应
			if (value.equalsIgnoreCase("serif")) {
				control.setTypeface(Typeface.SERIF);
			} else if (value.equalsIgnoreCase("sans")) {
				control.setTypeface(Typeface.SANS_SERIF);
			} else if (value.equalsIgnoreCase("monospace")) {
				control.setTypeface(Typeface.MONOSPACE);
			}
			return true;
		}
		return false;
	}
}
