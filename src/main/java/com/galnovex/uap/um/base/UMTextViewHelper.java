package com.galnovex.uap.um.base;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The text attributes of text views: value/text/content, placeholder, font-family, font-weight.
 */
public class UMTextViewHelper {

	/**
	 * true when the key is a text attribute and was applied.
	 */
	public static boolean setProperty(TextView tv, String key, String value) {
		if (key.equalsIgnoreCase("value") || key.equalsIgnoreCase("text")
				|| key.equalsIgnoreCase("content")) {
			tv.setText(value);
		} else if (key.equalsIgnoreCase("placeholder")) {
			tv.setHint(value);
		} else if (key.equalsIgnoreCase("font-family")) {
			if (value.equalsIgnoreCase("serif"))
				tv.setTypeface(Typeface.SERIF);
			else if (value.equalsIgnoreCase("monospace"))
				tv.setTypeface(Typeface.MONOSPACE);
			else
				tv.setTypeface(Typeface.SANS_SERIF);
		} else if (key.equalsIgnoreCase("font-weight")) {
			int style = value.equalsIgnoreCase("bold") ? Typeface.BOLD : Typeface.NORMAL;
			tv.setTypeface(Typeface.create(tv.getTypeface(), style), style);
		} else {
			return false;
		}
		return true;
	}
}
