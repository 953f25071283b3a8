/*
 * A Button that works as a framework control. Every UMControl call (init, setup, events, property
 * reads and writes) goes unchanged to a ThirdControl made for this view, and getAllProperty
 * returns that object's toString. The button also keeps the background it had when it was built,
 * so resetBackground can restore it. A disabled button is dimmed to half opacity.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * A text button.
 */
public class UMButton extends Button implements UMControl {
	protected ThirdControl mControl = new ThirdControl(this);
	private Drawable mDefaultBackground = null;

	public UMButton(Context context) {
		super(context);
		// The background is captured in each constructor, before any later setBackground call, so
		// resetBackground returns to the background the button had when it was built.
		mDefaultBackground = getBackground();
	}

	public UMButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDefaultBackground = getBackground();
	}

	public UMButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDefaultBackground = getBackground();
	}

	/**
	 * A disabled button is dimmed as well.
	 */
	public void setUMButtonEnable(boolean enabled) {
		setEnabled(enabled);
		setAlpha(enabled ? 1f : 0.5f);
	}

	/**
	 * Back to the button's own background.
	 */
	public void resetBackground() {
		setBackground(mDefaultBackground);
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
