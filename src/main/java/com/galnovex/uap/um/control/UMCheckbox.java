/*
 * Shows a checkbox whose default check mark is hidden; optional background images mark its checked
 * and unchecked states. Each state change, whether from a tap or from setProperty, refreshes the
 * image, sends "true" or "false" to the attached binder, and fires "onchange" through the
 * ThirdControl helper. Properties this class does not handle, along with events and the init and
 * setup calls, are passed on to that helper.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.ISynchronizationBinder;
import com.galnovex.uap.um.third.ThirdControl;

public class UMCheckbox extends CheckBox implements UMControl, ISynchronizationBinder {

    /**
     * Drawable resource IDs from UMAttributeHelper.loadImage; 0 means no image for that state.
     */
    private int mImageNormal = 0;
    private int mImageSelected = 0;


    protected ThirdControl mControl = new ThirdControl(this);

    private IBinder mBinder = null;


    public UMCheckbox(Context context) {
        super(context);

        // The default check mark is hidden and the internal listener is attached before any
        // property can change the checked state.
        initView();

        setFocusable(false);
    }

    private void initView() {
        updateDefaultStatus();
        setDefaultListener();
    }

    private void setDefaultListener() {
        // A CompoundButton holds only one such listener, so a later setOnCheckedChangeListener
        // call replaces this one and stops both binder collection and the "onchange" event.
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                UMCheckbox.this.updateCheckBoxStatus();
                IBinder binder = getBinder();
                if (binder != null) {
                    // Concatenating with "" gives the text "true" or "false", the same form that
                    // the "value" property accepts back.
                    binder.dataCollect("" + isChecked);
                }
                mControl.onEvent("onchange", UMCheckbox.this, null);
            }
        });
    }

    private void updateDefaultStatus() {
        // hide the default check mark
        this.setButtonDrawable(new ColorDrawable(0));
    }

    private void updateCheckBoxStatus() {
        // Uses the image for the current state when one is set; otherwise it only hides the check
        // mark again and leaves the current background in place.
        if (this.isChecked()) {
            if (mImageSelected == 0) {
                this.updateDefaultStatus();
            } else {
                this.setBackgroundResource(mImageSelected);
            }
        } else {
            if (mImageNormal == 0) {
                this.updateDefaultStatus();
            } else {
                this.setBackgroundResource(mImageNormal);
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    public void setUMCheckboxReadOnly(boolean readonly){
        this.setEnabled(!readonly);
    }

    @Override
    public void setProperty(String name, String value) {
        if (name.equalsIgnoreCase("checked")) {
            // Checks only for the literal text "checked" in any case; "true" or any other value
            // unchecks. super.setChecked runs the listener when the state actually changes.
            super.setChecked(value.equalsIgnoreCase("checked") ? true : false);
        } else if (name.equalsIgnoreCase("value")) {
            // a bound value, "true" or "false", as the binder collects it
            super.setChecked("true".equalsIgnoreCase(value));
        } else if (name.equalsIgnoreCase("readonly")) {
            // "readonly" disables on "true", whereas "disabled" disables only on the text
            // "disabled"; both set the same enabled flag.
            setUMCheckboxReadOnly(("true".equalsIgnoreCase(value))?true:false);
        }else if (name.equalsIgnoreCase("disabled")) {
            setUMCheckboxReadOnly(("disabled".equalsIgnoreCase(value))?true:false);
        }else if (name.equalsIgnoreCase("check-on-image")){
            mImageSelected = UMAttributeHelper.loadImage(getContext(), value);
            // A lookup result of 0 or less is still stored, but the view is only redrawn when a
            // positive resource ID was found.
            if (mImageSelected > 0){
                updateCheckBoxStatus();
            }
        }else if (name.equalsIgnoreCase("check-off-image")){
            mImageNormal = UMAttributeHelper.loadImage(getContext(), value);
            if (mImageNormal > 0){
                updateCheckBoxStatus();
            }
        }else {
            mControl.setProperty(name, value);
        }
    }

    @Override
    public void setProperty(UMAttributeSet params) {

        if (params.containsKey("height") && params.get("height").equalsIgnoreCase("fill")) {
        }
        mControl.setProperty(params);
    }

    @Override
    public void setEvent(String eventName, OnEventListener l) {
        mControl.setEvent(eventName, l);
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

        // "checked" and "value" read back as "true" or "false". "readonly" and "disabled" both
        // report the opposite of isEnabled, and "type" is always "checkbox".
        return name.equalsIgnoreCase("checked") || name.equalsIgnoreCase("value") ? isChecked() ? "true" : "false"
                : name.equalsIgnoreCase("readonly") ? isEnabled() ? "false"
                : "true"
                : name.equalsIgnoreCase("disabled") ? (isEnabled() ? "false"
                : "true")
                : name.equalsIgnoreCase("type") ? "checkbox" : mControl
                .getProperty(name);
    }

    @Override
    public String getAllProperty() {
        return mControl.toString();
    }

    @Override
    public IBinder getBinder() {
        return mBinder;
    }

    @Override
    public void setBinder(IBinder binder) {
        mBinder = binder;
    }

}
