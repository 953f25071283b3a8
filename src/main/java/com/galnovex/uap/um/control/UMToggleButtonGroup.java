/*
 * Lays out switch buttons in a row or column with equal weights and coordinates them. A touch-up
 * on any child calls onTabClick. In SINGLE style it turns every button off, turns the touched one
 * on and raises an "onchange" event carrying that button's value; in other styles it just flips
 * the touched button. The views list holds the children added through addView(View) and gives the
 * order used for selection indexes. Properties set orientation, enablement and the selected value,
 * and other names go to a ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.IUMSwitchButton;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMButtonGroupStyle;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

public class UMToggleButtonGroup extends LinearLayout implements UMControl {

	private boolean readonly = false;
	
	private String selectedvalue=null;

	/**
	 * Filled only by addView(View), in add order; getSelectedButton and the onTabClick position
	 * use these indexes.
	 */
	private List<IUMSwitchButton> views = new ArrayList<IUMSwitchButton>();

	private UMButtonGroupStyle mStyle = UMButtonGroupStyle.SINGLE;

	private OnTabClickListener ontabclick = null;
	
	protected ThirdControl mControl = new ThirdControl(this);
	public UMToggleButtonGroup(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public UMToggleButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child) {
		// Rejects with a RuntimeException any child that doesn't implement IUMSwitchButton.
		if (!(child instanceof IUMSwitchButton))
			throw new RuntimeException("不能添加未实现接口"
					+ IUMSwitchButton.class.getName() + "的视图");
		LayoutParams params;
		// Zero size along the orientation with weight 1 gives each child an equal share.
		// Orientation is read at add time, so changing it later leaves earlier children with their
		// old params.
		if (getOrientation() == LinearLayout.HORIZONTAL) {
			params = new LayoutParams(0,
					LayoutParams.MATCH_PARENT);
		} else
			params = new LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		child.setLayoutParams(params);
		// Returns false so the touch still reaches the child's own click handling;
		// UMToggleButton's onClick does nothing once setParent has linked it here.
		child.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					onTabClick(v);
				}
				return false;
			}
		});
		((IUMSwitchButton) child).setParent(this);
		super.addView(child);
		views.add((IUMSwitchButton) child);
	}

	public void onTabClick(View v) {
		// In SINGLE style the context must be a UMActivity and the touched view a UMToggleButton,
		// or the casts throw.
		if (mStyle == UMButtonGroupStyle.SINGLE) {
			for (IUMSwitchButton item : views)
				item.off();
			((IUMSwitchButton) v).on();
			UMEventArgs args = new UMEventArgs((UMActivity) getContext());
			args.put("value", ((UMToggleButton) v).getMValue());
			mControl.onEvent("onchange", this, args);
		} else {
			((IUMSwitchButton) v).switch_(((IUMSwitchButton) v).isOn());
		}
		if (this.ontabclick != null) {
			// Position is the index in views, or -1 if the view wasn't added through
			// addView(View).
			int position = views.indexOf(v);
			ontabclick.onClick(v, position);
		}
	}

	public void setStyle(UMButtonGroupStyle style) {
		mStyle = style;
	}

	/**
	 * Returns the index of the first button that is on, or -1 when none is.
	 */
	public int getSelectedButton() {
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).isOn())
				return i;
		}
		return -1;
	}

	/**
	 * key 为 togglenumber 时，返回序号 value 处按钮的开启文本，否则返回 null
	 */
	public String getSelectedValue(String key, String value) {
		String result = null;
		if (key.equalsIgnoreCase("togglenumber")) {
			// The value must be a decimal child index; anything else makes parseInt throw
			// NumberFormatException.
			int index = Integer.parseInt(value);
			result = ((UMToggleButton) getChildAt(index)).getMTextOn();
		}
		return result;
	}

	public void setUMToggleGroupDisabled(boolean b) {
		readonly = b;
		// The flag b is passed straight to setEnabled on each child, and every child must be a
		// UMToggleButton.
		for (int i = 0; i < this.getChildCount(); i++) {
			((UMToggleButton) getChildAt(i)).setEnabled(b);
		}
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equals("orientation"))
			if (value.equals("horizontal"))
				setOrientation(LinearLayout.HORIZONTAL);
			else
				setOrientation(LinearLayout.VERTICAL);
		else if (name.equals("disabled")) {
			if (value.equalsIgnoreCase("disabled")) {
				// A "disabled" value passes false, which disables the children; any other value
				// enables them.
				setUMToggleGroupDisabled(false);
			} else {
				setUMToggleGroupDisabled(true);
			}

		} else if (name.equalsIgnoreCase("selectedvalue"))
		{
			for (int i = 0; i < this.getChildCount(); i++) {
				// Every child whose value matches is turned on, and all the others are turned off.
				// A child with no "value" attribute is turned off.
				if(((UMToggleButton) getChildAt(i)).getMValue() != null && ((UMToggleButton) getChildAt(i)).getMValue().equalsIgnoreCase(value))
				{
					((UMToggleButton) getChildAt(i)).on();
				}else
				{
					((UMToggleButton) getChildAt(i)).off();
				}
			}
		}
		else {
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		// Only "disabled" is read here, and the whole set then goes to mControl.
		if (params.containsKey("disabled")) {
			this.setProperty("disabled", params.get("disabled"));
		}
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
		selectedvalue=name;
		
		 // Returns the value of the first child that is on, or "" when none is on; a child that is
		 // on but has no value gives null.
		 if (name.equalsIgnoreCase("selectedvalue")) 
		{
			for (int i = 0; i < this.getChildCount(); i++) {
				if ((((UMToggleButton) getChildAt(i)).isOn()))
				{
					String selectedvalue=((UMToggleButton) getChildAt(i)).getMValue();
					Log.v("selectedvalue", String.valueOf(selectedvalue));
					return selectedvalue;
				}
			}
			return "";
		}
		else if (name.equalsIgnoreCase("font-pressed-color")) {

		} 

		// The "font-pressed-color" branch is empty, so that name also ends up here.
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	public interface OnTabClickListener {
		public void onClick(View view, int index);
	}

}
