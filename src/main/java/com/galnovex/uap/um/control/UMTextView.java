/*
 * A TextView that works as a framework control. It passes init, setup, events and property reads
 * and writes straight to its own ThirdControl, and getAllProperty reports that object's toString.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * A label.
 */
public class UMTextView extends TextView implements UMControl {
	/**
	 * Protected, so subclasses can reach the same delegate directly.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public UMTextView(Context context) {
		super(context);
	}

	public UMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUMTextViewText(String text) {
		// Text is set through the "value" property rather than setText, so it goes through
		// whatever ThirdControl does with that property.
		setProperty("value", text);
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
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	@Override
	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
