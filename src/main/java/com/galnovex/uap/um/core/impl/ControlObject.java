package com.galnovex.uap.um.core.impl;

import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMTextViewHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.HashMap;

/**
 * The attribute store and event table behind a control. Attributes are stored, then applied to
 * the owner view through UMTextViewHelper and UMAttributeHelper.
 */
public abstract class ControlObject {
	private static final String ON = "on";
	private View mOwner = null;
	private UMAttributeSet mAttributes = new UMAttributeSet();
	private HashMap<String, OnEventListener> mEvents = new HashMap<String, OnEventListener>();

	public ControlObject(View owner) {
		mOwner = owner;
	}

	public abstract void init();

	public abstract void setup();

	/**
	 * A plain view (not a UMThirdControl) gets "on*" keys bound as events by ThirdControl.
	 */
	public void setProperty(String name, String value) {
		mAttributes.put(name, value);
		if (mOwner instanceof TextView && UMTextViewHelper.setProperty((TextView) mOwner, name, value))
			return;
		if (!UMAttributeHelper.setProperty(mOwner, name, value) && name.startsWith(ON)
				&& !(mOwner instanceof UMThirdControl)) {
			ThirdControl.isEventAndProcessTheEvent(mOwner, name, value);
		}
	}

	/**
	 * The keys UMAttributeHelper leaves go to the owner's own single-key setProperty, so a
	 * control's own attributes work in both forms.
	 */
	public void setProperty(UMAttributeSet params) {
		UMAttributeSet copy = new UMAttributeSet();
		copy.putAll(params);
		mAttributes.putAll(params);
		UMAttributeSet left = UMAttributeHelper.setProperty(mOwner, copy);
		for (String key : left.keySet()) {
			String value = left.get(key);
			if (mOwner instanceof UMThirdControl) {
				((UMThirdControl) mOwner).setProperty(key, value);
			} else if (key.startsWith(ON)) {
				ThirdControl.isEventAndProcessTheEvent(mOwner, key, value);
			}
		}
	}

	/**
	 * The stored value, else what UMAttributeHelper reads from the view ("id" gives the
	 * registered id).
	 */
	public String getProperty(String name) {
		String v = mAttributes.get(name);
		if (v != null)
			return v;
		return UMAttributeHelper.getProperty(mOwner, name);
	}

	public UMAttributeSet getAttributes() {
		return mAttributes;
	}

	public void setEvent(String event, OnEventListener listener) {
		mEvents.put(event.toLowerCase(), listener);
	}

	/**
	 * Runs the listener stored for the event, if any. Null args get the owner's page.
	 */
	public void onEvent(String event, View sender, UMEventArgs args) {
		OnEventListener listener = mEvents.get(event.toLowerCase());
		if (listener == null)
			return;
		if (args == null && mOwner.getContext() instanceof UMActivity)
			args = UMEventArgs.obtain((UMActivity) mOwner.getContext());
		listener.onEvent(sender, args);
	}

	@Override
	public String toString() {
		return mAttributes.toString();
	}
}
