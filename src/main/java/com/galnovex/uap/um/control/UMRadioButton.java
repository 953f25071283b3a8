/*
 * A radio button whose label, checked state, read-only state, drawables and backgrounds are set
 * from string properties, with other names passed to the shared ThirdControl. Several helpers
 * apply an image or colour for the current checked state and also install an
 * OnCheckedChangeListener that swaps it on later changes. A CompoundButton holds one such
 * listener, so the helper or oppositestyle property that ran last decides what changes on check.
 * Read-only is done by disabling the view. The value property is stored here so a UMRadioGroup can
 * find the button by it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMRadioButton extends RadioButton implements UMControl {

    private String label;
    /**
     * Holds drawable ids from setUMRadioButton and the image properties, but setUMRadioButtonColor
     * writes colours into the same pair.
     */
    private int imgSelected;
    private int imgNormal;
    int halign;
    int valign;

    private boolean readonly = false;// 是否只读
    private boolean visible = true;// 是否可见
    /**
     * Only setUMRadioButtonSelected changes this flag, which is separate from the checked state.
     * The group only ever passes true.
     */
    private boolean selected = false;// 是否选择
    /**
     * The colours come from the background and pressed-color keys and stay 0 until those are
     * given.
     */
    private int selectColor;
    private int normalColor;
    private String id = null;
    /**
     * The group's value property and datasource match buttons by this string.
     */
    private String mValue = null;
    private boolean isChecked = false;
    protected ThirdControl mControl = new ThirdControl(this);

    public String getMValue() {
        return mValue;
    }

    public void setMValue(String aValue) {
        this.mValue = aValue;
    }

    public void setUMRadioButtonLabelText(String text) {
        this.label = text;
        setText(label);
    }

    public String getUMRadioButtonLabel() {
        return label;
    }

    public void setUMRadioButtonSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setUMRadioButton(int imgNormal, final int imgSelected) {
        this.imgNormal = imgNormal;
        this.imgSelected = imgSelected;

        // A zero id means no image for that state. When the current state has none, the indicator
        // is removed.
        if ((this.isChecked()) && (imgSelected != 0)) {
            this.setButtonDrawable(imgSelected);
        } else if ((!this.isChecked()) && (imgNormal != 0)) {
            this.setButtonDrawable(imgNormal);
        } else {
            this.setButtonDrawable(null);
        }
        // The listener reads the captured arguments, not the fields, so later writes to imgNormal
        // or imgSelected do not reach it. If the id for the new state is 0, the previous image
        // stays.
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (UMRadioButton.this.isChecked()
                        && (imgSelected != 0)) {
                    buttonView.setButtonDrawable(imgSelected);

                } else if (!UMRadioButton.this.isChecked()
                        && (imgNormal != 0)) {
                    buttonView.setButtonDrawable(imgNormal);
                }
            }
        });

    }

    public void setUMRadioButtonColor(final int colorNormal, final int colorSelected) {

        // The colours go into the image fields. A colour of 0 counts as not given for the first
        // background, which is then transparent anyway.
        this.imgNormal = colorNormal;
        this.imgSelected = colorSelected;

        if ((this.isChecked()) && (imgSelected != 0)) {
            this.setBackgroundColor(colorSelected);
        } else if ((!this.isChecked()) && (imgNormal != 0)) {
            this.setBackgroundColor(colorNormal);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
        // Unlike the first step, the listener applies either colour even when it is 0.
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (buttonView.isChecked()) {
                    buttonView.setBackgroundColor(colorSelected);

                } else {
                    buttonView.setBackgroundColor(colorNormal);
                }
            }
        });

    }

    public void setUMRadioButtonBackgroundImg(final int residNormal,
                                              final int residSelected) {

        // Nothing is applied here when the id for the current state is 0.
        if ((this.isChecked()) && (residSelected != 0)) {
            this.setBackgroundResource(residSelected);
        } else if ((!this.isChecked()) && (residNormal != 0)) {
            this.setBackgroundResource(residNormal);
        }
        // The listener passes the id even when it is 0, and setBackgroundResource(0) removes the
        // background.
        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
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

    public boolean isUMRadioButtonReadOnly() {
        return readonly;
    }

    public void setUMRadioButtonReadOnly(boolean mReadOnly) {
        this.readonly = mReadOnly;
        // Read-only is carried out as a disabled view, so the button neither takes clicks nor
        // toggles.
        if (mReadOnly == true) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    public boolean isUMRadioButtonVisible() {
        return visible;
    }

    public void setUMRadioButtonVisible(boolean isVisible) {
        this.visible = isVisible;
        if (isVisible == true) {
            setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the button's space in the layout.
            setVisibility(View.INVISIBLE);
        }
    }

    public UMRadioButton(Context context) {
        this(context, null);
    }

    /**
     * A null AttributeSet and the platform radio button style are the defaults for code-built
     * buttons.
     */
    public UMRadioButton(Context context, AttributeSet attrs) {
        // SUPPRESS CHECKSTYLE
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public UMRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        if (name.equals("checked")) {
            // Only the value checked checks the button. Any other value leaves the state as it was
            // and never unchecks.
            if (value.equalsIgnoreCase("checked")) {
                this.setChecked(true);
            }

        } else if (name.equals("content")) {
            this.setUMRadioButtonLabelText(value);

        } else if (name.equals("readonly")) {
            // Boolean.valueOf gives true only for true, ignoring case. Any other text makes the
            // button editable.
            this.setUMRadioButtonReadOnly(Boolean.valueOf(value));

        } else if (name.equals("disabled")) {
            // disabled reuses read-only, so the two cannot be told apart afterwards.
            if (value.equalsIgnoreCase("disabled")) {
                this.setUMRadioButtonReadOnly(true);
            } else {
                this.setUMRadioButtonReadOnly(false);
            }
        } else if (name.equals("style")) {
            if (value.equalsIgnoreCase("oppositestyle")) {
                // oppositestyle hides the left indicator and draws the platform radio image on the
                // right side instead.
                this.setButtonDrawable(android.R.color.transparent);
                this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        this.getResources().getDrawable(
                                android.R.drawable.radiobutton_off_background),
                        null);

                // This listener replaces any listener installed by the image or colour helpers.
                this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        if (UMRadioButton.this.isChecked()) {
                            buttonView
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            null,
                                            null,
                                            UMRadioButton.this
                                                    .getResources()
                                                    .getDrawable(
                                                            android.R.drawable.radiobutton_on_background),
                                            null);

                        } else if (!UMRadioButton.this.isChecked()) {
                            buttonView
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            null,
                                            null,
                                            UMRadioButton.this
                                                    .getResources()
                                                    .getDrawable(
                                                            android.R.drawable.radiobutton_off_background),
                                            null);
                        }
                    }
                });
            }

        } else if (name.equals("background-color-dis")) {

            // This applies only when the button is already disabled, so disabled must come first.
            // The setEnabled(false) call changes nothing then.
            if (!isEnabled()) {
                this.setEnabled(false);
                setBackgroundColor(Color.parseColor(value));

            }

        } else if (name.equals("background-image-dis")) {

            if (!isEnabled()) {
                try {
                    int resid = UMAttributeHelper
                            .loadImage(this.getContext(), value);
                    // Only a positive resource id is applied. Exceptions from loading are logged,
                    // not thrown.
                    if (resid > 0) {
                        setBackgroundResource(resid + 0);
                    }
                } catch (Exception e) {
                    Log.e("tag", "can't use");
                }
            }
        } else {
            mControl.setProperty(name, value);
        }

    }

    @Override
    public void setProperty(UMAttributeSet params) {
        // Each handled key is popped, so mControl.setProperty(params) does not see it.
        if (params.containsKey("value")) {
            String tmp = params.pop("value");
            this.setMValue(tmp);
        }

        if (params.containsKey("background")) {
            String tmp = params.pop("background");
            this.normalColor = Color.parseColor(tmp);
            this.setBackgroundColor(normalColor);

        }

        if (params.containsKey("pressed-color")) {
            String tmp = params.pop("pressed-color");
            this.selectColor = Color.parseColor(tmp);
            // pressed-color pairs with normalColor, which is 0 unless background was given in this
            // call or an earlier one. The colour listener it installs replaces any image listener.
            this.setUMRadioButtonColor(normalColor, selectColor);
        }

        if (params.containsKey("background-image")) {
            String tmp = params.pop("background-image");
            this.imgNormal = UMAttributeHelper.loadImage(
                    this.getContext(), tmp);

            // This runs after background, so the image replaces the colour as background.
            this.setBackgroundResource(imgNormal);
        }

        if (params.containsKey("pressed-image")) {
            String tmp = params.pop("pressed-image");
            this.imgSelected = UMAttributeHelper.loadImage(
                    this.getContext(), tmp);
            // The image is paired with imgNormal as it stands: from background-image in this call,
            // or whatever the field last held.
            this.setUMRadioButtonBackgroundImg(imgNormal, imgSelected);

        }

        mControl.setProperty(params);
    }

    @Override
    public String getProperty(String name) {
        // value is kept in mValue (the set form pops it), checked in the button itself
        if (name.equalsIgnoreCase("value")) {
            return getMValue();
        } else if (name.equalsIgnoreCase("checked")) {
            // The checked state comes from the button itself, not from the selected flag.
            return isChecked() ? "true" : "false";
        }
        return mControl.getProperty(name);
    }

    @Override
    public String getAllProperty() {
        // Every property listing comes from mControl's string form.
        return mControl.toString();
    }

}
