/*
 * A radio group of UMRadioButton children, filled from a JSON datasource or from added views, with
 * group-wide read-only, orientation, title and value properties. The constructor puts its own
 * checked-change listener on RadioGroup. That listener raises onchange through the shared
 * ThirdControl and then calls any listener the caller set, which the overridden
 * setOnCheckedChangeListener only stores. addView carries the checked and read-only states of new
 * buttons into the group. The value property finds or reports the checked button through each
 * button's stored value.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMRadioGroup extends RadioGroup implements UMControl {

    int halign;
    int valign;

    private LinearLayout layout;
    private Context radioContext = null;
    private boolean readonly = false;// 是否只读
    private boolean visible = true;// 是否可见
    private boolean selected = false;// 是否选择
    protected ThirdControl mControl;
    /**
     * This is the caller's listener, called after onchange; null means none is set.
     */
    private OnCheckedChangeListener mUserCheckedListener;

    /**
     * Every child must be a UMRadioButton, and text needs at least one entry per child, or the
     * cast or the index throws.
     */
    public void setUMRadioButtonLabelText(String[] text) {
        for (int i = 0; i < this.getChildCount(); i++) {
            UMRadioButton radio = (UMRadioButton) this.getChildAt(i);
            radio.setText(text[i]);
        }
    }

    public void setUMRadioGroupSelected(boolean isSelected) {
        this.selected = isSelected;
        if (isSelected) {
            // setSelected changes the view's selected state, not which button is checked.
            this.setSelected(true);

        } else {
            this.setSelected(false);
        }
    }

    public void setUMRadioButtonImg(int imgNormal, int imgSelected) {
        for (int i = 0; i < this.getChildCount(); i++) {
            UMRadioButton radio = (UMRadioButton) this.getChildAt(i);
            radio.setUMRadioButton(imgNormal, imgSelected);
        }
    }

    @Override
    public void addView(View control) {
        // super.addView runs first, so the button is already a child when check runs with its id.
        super.addView(control);
        if (control instanceof UMRadioButton) {
            UMRadioButton radio = (UMRadioButton) control;
            if (radio.isChecked()) {
                this.setDefaultChecked(radio);
            }
            // A group made read-only earlier also makes buttons added later read-only.
            if (readonly == true) {
                radio.setUMRadioButtonReadOnly(readonly);
            }
        }

    }

    public void setUMRadioButtonBackgroundImg(int residNormal, int residSelected) {
        for (int i = 0; i < this.getChildCount(); i++) {
            UMRadioButton radio = (UMRadioButton) this.getChildAt(i);
            radio.setUMRadioButtonBackgroundImg(residNormal, residSelected);
        }

    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mUserCheckedListener = listener;
    }

    public boolean isUMRadioGroupReadOnly() {
        return readonly;
    }

    public void setUMRadioGroupReadOnly(boolean mReadOnly) {
        this.readonly = mReadOnly;
        UMRadioButton child;
        for (int index = 0; index < this.getChildCount(); index++) {
            // Every child must be a UMRadioButton or the cast throws ClassCastException.
            child = (UMRadioButton) this.getChildAt(index);
            child.setUMRadioButtonReadOnly(mReadOnly);
        }
    }

    public boolean isUMRadioGroupVisible() {
        return visible;
    }

    public void setUMRadioGroupVisible(boolean isVisible) {
        this.visible = isVisible;
        if (isVisible == true) {
            setVisibility(View.VISIBLE);

        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public UMRadioGroup(Context context) {
        // The two-argument constructor creates mControl and the listener, so both exist on this
        // path too.
        this(context, null);
        radioContext = context;

    }

    public UMRadioGroup(Context context, AttributeSet attrs) {
        // SUPPRESS CHECKSTYLE
        super(context, attrs);
        mControl = new ThirdControl(this);
        radioContext = context;
        // checking another button fires onchange
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This runs on each change of the checked id, including a clear to -1.
                mControl.onEvent("onchange", UMRadioGroup.this, null);
                if (mUserCheckedListener != null) {
                    mUserCheckedListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    public void reset() {
        // Unchecks every button. The selected flags on the buttons are left as they are.
        super.clearCheck();
    }

    public void setDefaultChecked(UMRadioButton radio) {
        if (radio != null) {
            // Checks by view id and also raises the button's own selected flag.
            this.check(radio.getId());
            radio.setUMRadioButtonSelected(true);
        }
    }

    public void setDefaultChecked(int index) {
        // Only the upper bound of index is tested.
        if (index < this.getChildCount()) {
            this.check(this.getChildAt(index).getId());
            ((UMRadioButton) this.getChildAt(index))
                    .setUMRadioButtonSelected(true);
        }

    }

    public void setHorizontal(boolean bool) {
        if (bool) {
            this.setOrientation(LinearLayout.HORIZONTAL);

        } else {
            this.setOrientation(LinearLayout.VERTICAL);
        }
    }

    public LinearLayout initWithTitle(String title) {
        if (layout == null) {
            layout = new LinearLayout(radioContext);
        }
        layout.setOrientation(LinearLayout.VERTICAL);
        UMTextView umTextview = new UMTextView(radioContext);
        umTextview.setUMTextViewText(title);
        layout.addView(umTextview);
        // The group must have no parent here, or Android throws IllegalStateException. The layout
        // is reused, so a second call adds another title and tries to add the group again.
        layout.addView(this);
        return layout;
    }

    public LinearLayout getWithTitleLinearLayout() {
        return layout;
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
    public void setProperty(String name, String value) {
        if (name.equals("horizontal")) {
            this.setHorizontal(Boolean.valueOf(value));

        } else if (name.equals("text")) {
            // The wrapper layout that is returned is not kept here apart from the field read by
            // getWithTitleLinearLayout.
            this.initWithTitle(value);

        } else if (name.equals("datasource")) {

            this.radionDataParser(value);

        } else if (name.equals("value")) {
            // the button holding this value becomes the checked one
            for (int i = 0; i < this.getChildCount(); i++) {
                UMRadioButton radio = (UMRadioButton) this.getChildAt(i);
                if (value.equals(radio.getMValue())) {
                    // Each match is checked in turn, so with duplicate values the last match ends
                    // up checked.
                    this.setDefaultChecked(radio);
                }
            }
        } else if (name.equals("disabled")) {
            if (value.equalsIgnoreCase("disabled")) {
                this.setUMRadioGroupReadOnly(true);
            } else {
                this.setUMRadioGroupReadOnly(false);
            }
        } else {
            mControl.setProperty(name, value);
        }

    }

    public void radionDataParser(String data) {
        // Expects an object whose radiogroup array holds objects with value and content plus
        // optional checked, readonly and disabled. A missing value or content throws
        // JSONException, which ends the loop, and buttons added before it stay.
        if (data != null && data.length() > 0) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                JSONArray jsonArray = jsonObj.getJSONArray("radiogroup");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject radioData = (JSONObject) jsonArray.opt(i);
                    UMRadioButton radiobutton = new UMRadioButton(radioContext);
                    radiobutton.setMValue(radioData.getString("value"));
                    radiobutton.setUMRadioButtonLabelText(radioData
                            .getString("content"));
                    // Any non-null checked value checks the button, even false.
                    if (!radioData.isNull("checked")) {
                        radiobutton.setChecked(true);
                    }
                    if (!radioData.isNull("readonly")) {
                        radiobutton.setUMRadioButtonReadOnly(Boolean
                                .valueOf(radioData.getString("readonly")));
                    }
                    // disabled is applied after readonly, so when it is present it wins.
                    if (!radioData.isNull("disabled")) {
                        radiobutton.setUMRadioButtonReadOnly(true);
                    }

                    // addView carries each checked button into the group. With several checked,
                    // the last one stays checked.
                    this.addView(radiobutton);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setProperty(UMAttributeSet params) {
        // Every key of the set goes to mControl, and this group handles none itself.
        mControl.setProperty(params);
    }

    @Override
    public String getProperty(String name) {
        // value is the checked button's value
        if (name.equalsIgnoreCase("value")) {
            // With nothing checked the id is -1, findViewById returns null, and an empty string
            // comes back.
            View checked = findViewById(getCheckedRadioButtonId());
            return checked instanceof UMRadioButton ? ((UMRadioButton) checked).getMValue() : "";
        }
        return mControl.getProperty(name);
    }

    @Override
    public String getAllProperty() {
        return mControl.toString();
    }

}
