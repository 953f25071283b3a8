/*
 * A checkable tab button that swaps its button drawable or background between a normal and a
 * selected resource as its checked state changes, and maps a few markup properties onto its own
 * state. setButtonImg, setButtonColor and setBackgroundImg each apply the resource for the current
 * state at once and then install a check-change listener. A CompoundButton keeps one such
 * listener, so the last one set decides how later changes are drawn. Image resources come from an
 * attribute set through UMAttributeHelper.loadImage and are stored in imgNormal and imgSelected.
 * Unhandled properties go to a ThirdControl created in the three-argument constructor, which the
 * other constructors reach by chaining.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMCompoundButton;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMTabbarItem extends UMCompoundButton implements UMControl {
	int halign;
	int valign;
	private boolean readonly = false;
	private boolean visible = true;

	private boolean selected = false;
	private String id = null;
	private String mValue = null;

	/**
	 * Resource ids for the unchecked and checked images, where 0 means none;
	 * setProperty(UMAttributeSet) fills them and setButtonImg applies them.
	 */
	private int imgNormal = 0;
	private int imgSelected = 0;

	private boolean isChecked = false;

	public UMTabbarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mControl = new ThirdControl(this);
	}

	public String getValue() {
		return this.mValue;
	}

	public void setValue(String value) {
		this.mValue = value;
	}

	/**
	 * Records the flag only; it does not call the View version, so the view's own selected state
	 * does not change.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getSelected() {
		return this.selected;
	}

	/**
	 * A resource id of 0 means none. When the id for the current state is 0, the button shows no
	 * drawable.
	 */
	public void setButtonImg(final int imgNormal, final int imgSelected) {
		this.imgNormal = imgNormal;
		this.imgSelected = imgSelected;
		if (this.isChecked() && imgSelected != 0) {
			this.setButtonDrawable(imgSelected);
		} else if (!this.isChecked() && imgNormal != 0) {
			this.setButtonDrawable(imgNormal);
		} else {
			this.setButtonDrawable(null);
		}

		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			// Unlike the first pass above, a 0 id here leaves the current drawable in place
			// instead of clearing it.
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (UMTabbarItem.this.isChecked() && imgSelected != 0) {
					buttonView.setButtonDrawable(imgSelected);
				} else if (!UMTabbarItem.this.isChecked() && imgNormal != 0) {
					buttonView.setButtonDrawable(imgNormal);
				}
			}
		});
	}

	/**
	 * The initial state applies these values as background resource ids. Later check changes apply
	 * them as background resource ids too.
	 */
	public void setButtonColor(final int residNormal, final int residSelected) {
		if (this.isChecked() && residSelected != 0) {
			this.setBackgroundResource(residSelected);
		} else if (!this.isChecked() && residNormal != 0) {
			this.setBackgroundResource(residNormal);
		}

		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@SuppressWarnings("deprecation")
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both ids are applied without a 0 check, and a background resource of 0 removes
				// the background.
				if (buttonView.isChecked()) {
					buttonView.setBackgroundResource(residSelected);
				} else {
					buttonView.setBackgroundResource(residNormal);
				}
			}
		});
	}

	public void setBackgroundImg(final int residNormal, final int residSelected) {
		if (this.isChecked() && residSelected != 0) {
			this.setBackgroundResource(residSelected);
		} else if (!this.isChecked() && residNormal != 0) {
			this.setBackgroundResource(residNormal);
		}

		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (buttonView.isChecked()) {
					buttonView.setBackgroundResource(residSelected);
				} else {
					buttonView.setBackgroundResource(residNormal);
				}
			}
		});
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener);
	}

	public boolean isReadOnly() {
		return this.readonly;
	}

	public void setReadOnly(boolean readonly) {
		this.readonly = readonly;
		// Read-only is shown by disabling the button, which also stops the user from checking it.
		if (this.readonly) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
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
			this.setVisibility(View.INVISIBLE);
		}
	}

	public UMTabbarItem(Context context) {
		this(context, null);

		// Grey background and weight 1, so items added to the horizontal bar share its spare width
		// equally.
		this.setBackgroundColor(Color.parseColor("#ADADADAD"));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		this.setLayoutParams(lp);
	}

	public UMTabbarItem(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.imageButtonStyle);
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
		if (name.equals("value")) {
			mValue = value;
		} else if (name.equals("selected")) {
			// Only the value "selected", in any case, checks the item; no value ever unchecks it.
			if (value.equalsIgnoreCase("selected")) {
				this.setChecked(true);
			}

		} else if (name.equals("text")) {
			setText(value);
		} else if (name.equals("readonly")) {
			// Boolean.valueOf gives true only for "true" in any case, so any other text makes the
			// item editable.
			setReadOnly(Boolean.valueOf(value));
		} else if (name.equals("disabled")) {
			// Any value, even "false", makes the item read-only.
			this.setReadOnly(true);
		} else {
			mControl.setProperty(name, value);
		}
	}

	public void setProperty(UMAttributeSet params) {
		// pressed-image is read first so that setButtonImg, run when background-image is present,
		// sees both ids; a pressed-image on its own is stored but not applied.
		if (params.containsKey("pressed-image")) {
			String tmp = params.get("pressed-image");
			this.imgSelected = UMAttributeHelper.loadImage(getContext(), tmp);
		}

		if (params.containsKey("background-image")) {
			String tmp = params.get("background-image");
			this.imgNormal = UMAttributeHelper.loadImage(getContext(), tmp);
			this.setButtonImg(imgNormal, imgSelected);
		}
		mControl.setProperty(params);
	}

	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	public String getAllProperty() {
		return mControl.toString();
	}
}
