/*
 * A multi-line text field that maps markup attributes such as rows, cols, readonly and line-height
 * onto EditText settings and hands every other key to UMEditText. Only the one-argument
 * constructor applies the multi-line setup in initTextArea; the other two keep whatever the base
 * class and the attributes give.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;

public class UMTextArea extends UMEditText implements UMControl {

	public UMTextArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMTextArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTextArea(Context context) {
		super(context);
		this.initTextArea();
	}

	public void initTextArea() {
		this.setIncludeFontPadding(false);
		this.setVerticalScrollBarEnabled(true);
		this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		this.setSingleLine(false);
		this.setHorizontallyScrolling(false);
		this.setGravity(Gravity.TOP);
		this.setPadding(5, 0, 0, 5);
		// Alpha 0 keeps the background drawable but makes it fully transparent.
		this.getBackground().setAlpha(0);
		// Adds 1 pixel and scales line height by 0.75, so lines sit closer than the default.
		this.setLineSpacing(1f, 0.75f);
	}

	@Override
	public void setEvent(String eventType, OnEventListener listener) {
		super.setEvent(eventType, listener);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equals("rows")) {
			this.setLines(Integer.parseInt(value));
		} else if (name.equals("cols")) {
			// cols is halved into ems, e.g. "40" gives 20 and "1" gives 0.
			int ems = Integer.parseInt(value) / 2;

			this.setEms(ems);
		} else if (name.equals("readonly")) {
			// Only the exact strings "true" and "false" change focusability; any other value
			// leaves it as it is.
			if (value.equals("true")) {
				this.setFocusable(false);
				this.setFocusableInTouchMode(false);
			} else if (value.equals("false")) {
				this.setFocusable(true);
				this.setFocusableInTouchMode(true);
			}
		} else if (name.equals("disabled")) {
			if (value.equals("disabled")) {
				this.setEnabled(false);
			} else {
				this.setEnabled(true);
			}
		} else if (name.equalsIgnoreCase("placeholder")) {
			this.setHint(value);
		} else if (name.equalsIgnoreCase("font-weight")) {
			// Only bold turns fake bold on; no value turns it off.
			if (value.equalsIgnoreCase("bold")) {
				this.getPaint().setFakeBoldText(true);
			}
		} else if (name.equals("maxlength")) {
			this.setMaxLength(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("line-height")
				|| name.equalsIgnoreCase("line_height")) {
			// The text size is subtracted so the total line height matches the request, e.g. a
			// size of 30 with 20-pixel text adds 10 with multiplier 1.
			Float ss = UMAttributeHelper.getSize(value) - this.getTextSize();
			this.setLineSpacing(ss, 1);
		} else if (name.equals("min-height")) {
			// min-height is read as a number of lines, not a height.
			this.setMinLines(Integer.parseInt(value));
		} else {
			super.setProperty(name, value);
		}
	}

	public void setProperty(UMAttributeSet properties) {
		// Any of the three keys sets the text; "text" wins over "content", which wins over "value".
		if (properties.containsKey("content") || properties.containsKey("text")
				|| properties.containsKey("value")) {
			String key = properties.containsKey("text") ? "text" : properties.containsKey("content") ? "content" : "value";
			this.setProperty("text", properties.get(key));
		}
		super.setProperty(properties);
	};

	public String getProperty(String name) {
		return super.getProperty(name);
	}
}
