/*
 * Implements a two-state button that keeps an on/off flag. On each change it fires an optional on
 * or off listener and then reapplies the text, colours and background image chosen for the new
 * state. Standalone, a click flips the state through switch_. Once setParent links it to a
 * UMToggleButtonGroup, clicks are ignored here and the group drives on and off instead. Attributes
 * arrive through the two setProperty methods, which store the per-state values and reapply the
 * current state; names they don't handle are forwarded to the inherited mControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.galnovex.uap.um.base.IUMSwitchButton;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMSwitchListener;

public class UMToggleButton extends UMButton implements IUMSwitchButton,
		View.OnClickListener {
	protected Context mContext;
	/**
	 * Current state; it starts false, so a new button is off until on() runs or a "checked"
	 * attribute arrives.
	 */
	protected boolean mIsOn;

	/**
	 * Set together with mValue by the "value" property, and getProperty("value") reads this field
	 * rather than mValue.
	 */
	protected String mSelectValue;

	/**
	 * Drawable ids for each state, where -1 means none; refreshImageResource applies only positive
	 * ids.
	 */
	protected int onImage = -1;

	protected int offImage = -1;

	/**
	 * Colour strings for Color.parseColor, where the empty string means not set and leaves the
	 * current colour in place.
	 */
	protected String onColor = "";

	protected String offColor = "";

	protected String onTextColor = "";

	protected String offTextColor = "";

	protected UMSwitchListener mSwitchOn = null;

	protected UMSwitchListener mSwitchOff = null;

	protected String mTextOn = null;

	protected String mTextOff = null;

	protected String mId = null;

	protected String mValue = null;// 属性

	/**
	 * Owning group, or null when standalone; onClick uses it to decide whether the button switches
	 * itself.
	 */
	protected UMToggleButtonGroup tbgoutp = null;

	public UMToggleButton(Context context) {
		super(context);
		mContext = context;
		setOnClickListener(this);
	}

	public String getMValue() {
		return mValue;
	}

	public String getMId() {
		return mId;
	}

	public void setMTextOn(String mTextOn) {
		this.mTextOn = mTextOn;
	}

	public String getMTextOn() {
		return mTextOn;
	}

	public void setMTextOff(String mTextOff) {
		this.mTextOff = mTextOff;
	}

	public String getMTextOff() {
		return mTextOff;
	}

	public void setSwitchOn(UMSwitchListener switchlistener) {
		mSwitchOn = switchlistener;
	}

	public void setSwitchOff(UMSwitchListener switchlistener) {
		mSwitchOff = switchlistener;
	}

	public void setParent(UMToggleButtonGroup group) {
		tbgoutp = group;
	}

	/**
	 * The on listener fires before the refreshes, so a listener sees isOn() true while the old
	 * text and colours are still shown.
	 */
	@Override
	public void on() {
		mIsOn = true;
		if (mSwitchOn != null)
			mSwitchOn.onSwitch(this);
		refreshText();
		// Colour is applied before the image, so when both are set for a state the image
		// background replaces the colour.
		refreshColorResource();
		refreshImageResource();

	}

	/**
	 * Takes the current state and flips it: true turns the button off and false turns it on. For
	 * example, onClick passes mIsOn, so an on button goes off.
	 */
	public void switch_(boolean bOn) {
		if (bOn) {
			off();
		} else {
			on();
		}
	}

	@Override
	public void off() {
		mIsOn = false;
		if (mSwitchOff != null)
			mSwitchOff.onSwitch(this);
		refreshText();
		refreshColorResource();
		refreshImageResource();
	}

	protected void refreshImageResource() {
		if (mIsOn) {
			// onImage and offImage stay -1 until set, so only positive ids are applied. When on
			// without an image, the current background is kept. When off without one or an off
			// colour, the background is reset.
			if (onImage > 0)
				setBackgroundResource(onImage);
		} else {
			if (offImage > 0)
				setBackgroundResource(offImage);
			else if (offColor.equals(""))
				resetBackground();

		}
	}

	/**
	 * A colour string that Color.parseColor can't read makes it throw IllegalArgumentException,
	 * and nothing here catches it.
	 */
	protected void refreshColorResource() {

		if (mIsOn) {
			if (!(onColor.equals("")))
				setBackgroundColor(Color.parseColor(onColor));
			if (!(onTextColor).equalsIgnoreCase(""))
				setTextColor(Color.parseColor(onTextColor));
		} else {
			if (!(offColor.equals("")))
				setBackgroundColor(Color.parseColor(offColor));
			if (!(offTextColor).equalsIgnoreCase(""))
				setTextColor(Color.parseColor(offTextColor));
		}
	}

	/**
	 * A null text for the current state leaves the shown text unchanged.
	 */
	protected void refreshText() {
		if (mIsOn) {
			if (mTextOn != null)
				setText(mTextOn);
		} else {
			if (mTextOff != null)
				setText(mTextOff);
		}
	}

	@Override
	public void setOnImageResource(int id) {
		onImage = id;
	}

	@Override
	public void setOffImageResource(int id) {
		offImage = id;
	}

	@Override
	public boolean isOn() {
		return mIsOn;
	}

	@Override
	public void onClick(View v) {
		// inside a group the group handles switching
		if (tbgoutp == null) {
			switch_(mIsOn);
		}
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("texton")) {
			mTextOn = value;
			refreshText();
		} else if (name.equalsIgnoreCase("textoff")) {
			mTextOff = value;
			refreshText();
		} else if (name.equalsIgnoreCase("value")) {
			mSelectValue = value;
			mValue = value;
		} else if (name.equals("text")) {
			mTextOn = value;
			mTextOff = value;
		} else if (name.equals("id")) {
			mId = value;
		} else if (name.equals("checked")) {
			// "true" calls switch_(false), which turns the button on, and "false" turns it off;
			// any other value is ignored. Either way the matching listener fires.
			if (value.equalsIgnoreCase("true")) {
				switch_(false);
			} else if (value.equalsIgnoreCase("false")) {
				switch_(true);
			}
		} else if (name.equals("onchange")) {
			// ignored here
		} else if (name.equals("disabled")) {
			// Any value other than "disabled" enables the button.
			if (value.equalsIgnoreCase("disabled")) {
				this.setEnabled(false);
			} else {
				this.setEnabled(true);
			}

		} else {
			// Names not handled here go to the inherited mControl.
			mControl.setProperty(name, value);
		}

	}

	@Override
	public void setProperty(UMAttributeSet params) {

		// The "font-pressed-color" attribute becomes the on text colour and "color" becomes the
		// off text colour.
		if (params.containsKey("font-pressed-color")) {
			String tmp = params.get("font-pressed-color");
			onTextColor = tmp;

		}

		if (params.containsKey("color")) {
			String tmp = params.get("color");
			offTextColor = tmp;
		}

		if (params.containsKey("background-image-off")) {
			String tmp = params.get("background-image-off");
			offImage = UMAttributeHelper.loadImage(getContext(), tmp);
		}

		if (params.containsKey("background-image-on")) {
			String tmp = params.get("background-image-on");
			onImage = UMAttributeHelper.loadImage(getContext(), tmp);
		}

		if (params.containsKey("background-color-off")) {
			String tmp = params.get("background-color-off");
			offColor = tmp;
		}

		if (params.containsKey("background-color-on")) {
			String tmp = params.get("background-color-on");
			onColor = tmp;
		}

		if (params.containsKey("texton")) {
			setProperty("texton", params.get("texton"));
		}
		if (params.containsKey("textoff")) {
			setProperty("textoff", params.get("textoff"));
		}
		if (params.containsKey("value")) {
			mValue = params.pop("value");
			setProperty("value", mValue);
		}

		/* update state */

		if (mIsOn) {
			// Reapplies the current state so the newly stored texts, colours and images show at
			// once; this also fires the matching switch listener again.
			on();
		} else {
			off();
		}

		// The disabled background is applied only if the button is already disabled, and after the
		// state refresh so it overrides the per-state background.
		if (params.containsKey("background-image-dis")) {
			if (!isEnabled()) {
				String tmp = params.get("background-image-dis");
				setBackgroundResource(UMAttributeHelper.loadImage(
						getContext(), tmp));
			}
		}

		if (params.containsKey("background-color-dis")) {
			if (!isEnabled()) {
				this.setUMButtonEnable(false);
				String tmp = params.get("background-color-dis");
				setBackgroundColor(Color.parseColor(tmp));
			}
		}
		// The attribute set is then passed to mControl as well.
		mControl.setProperty(params);

	}

	@Override
	public void setEvent(String event, OnEventListener listener) {

		mControl.setEvent(event, listener);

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
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("textoff")) {
			return mTextOff;
		} else if (name.equalsIgnoreCase("texton")) {
			return mTextOn;

		} else if (name.equalsIgnoreCase("value")) {
			return mSelectValue;

		} else if (name.equalsIgnoreCase("checked")) {
			// Reports the state as the strings "true" or "false", the same values the "checked"
			// setter accepts.
			if (mIsOn) {
				return "true";
			} else {
				return "false";
			}

		}
		return super.getProperty(name);

	}

	/**
	 * Casts to UMToggleButtonGroup, so any other non-null object throws ClassCastException.
	 */
	@Override
	public void setParent(Object obj) {
		setParent((UMToggleButtonGroup) obj);
	}

}
