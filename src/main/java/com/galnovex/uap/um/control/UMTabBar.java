/*
 * Lays out UMTabbarItem children in a row and keeps their checked and read-only state in step with
 * the bar. Items added through addView(View) pick up the bar's read-only flag. setReadOnly pushes
 * a new flag to every child, so every child must be a UMTabbarItem or the cast fails. Property,
 * event, init and setup calls go to the ThirdControl built in the two-argument constructor, which
 * the one-argument constructor also reaches through this(context, null). Applying a whole
 * attribute set ends by checking the child at index 0.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMTabBar extends LinearLayout implements UMControl {
	private Context mContext = null;

	int halign;
	int valign;
	private boolean readonly = false;
	private boolean visible = true;

	public UMTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		mControl = new ThirdControl(this);
	}

	@Override
	public void addView(View control) {
		super.addView(control);

		if (control instanceof UMTabbarItem) {
			UMTabbarItem item = (UMTabbarItem) control;

			if (item.isChecked()) {
				this.setDefaultChecked(item);
			}

			// Only a true flag is pushed, so an item added to an editable bar keeps whatever
			// enabled state it already has.
			if (this.readonly) {
				item.setReadOnly(this.readonly);
			}
		}
	}

	public boolean isReadOnly() {
		return this.readonly;
	}

	public void setReadOnly(boolean readonly) {
		this.readonly = readonly;

		for (int index = 0; index < this.getChildCount(); index++) {
			UMTabbarItem item = (UMTabbarItem) this.getChildAt(index);

			item.setReadOnly(readonly);
		}
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;

		if (visible) {
			this.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the bar but keeps its layout space, unlike GONE.
			this.setVisibility(View.INVISIBLE);
		}
	}

	public UMTabBar(Context context) {
		this(context, null);

		this.mContext = context;

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundColor(Color.parseColor("#ADADADAD"));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		this.setLayoutParams(lp);
	}

	public void setDefaultChecked(int id) {
		// id is a child index; an index at or past the child count is ignored, e.g. 3 with three
		// children does nothing.
		if (id < this.getChildCount()) {
			UMTabbarItem item = (UMTabbarItem) this.getChildAt(id);
			item.setChecked(true);
		}
	}

	public void setDefaultChecked(UMTabbarItem control) {
		if (control != null) {
			control.setChecked(true);
	    }
	}

	protected ThirdControl mControl;

	public void setEvent(String eventType, OnEventListener listener) {
		mControl.setEvent(eventType, listener);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}

	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);

		// Runs after the properties so the first item ends up checked; with no children yet,
		// nothing is checked.
		this.setDefaultChecked(0);
	}

	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	public String getAllProperty() {
		return mControl.toString();
	}
}
