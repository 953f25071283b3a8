/*
 * An EditText that plugs into the UM control framework: init, setup, events and generic properties
 * are forwarded to a ThirdControl, while this class handles text, padding, keyboard offset and
 * text size itself. Gaining focus pushes the field's KeyBoardOffset to the hosting UMWindow, and
 * losing focus resets it to 0 and fires "onblur" through the control. Reading value, content or
 * text prefers the live text over stored attributes, and getAllProperty writes the text back
 * before serializing.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.ISynchronizationBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.third.ThirdControl;

public class UMEditText extends EditText implements UMControl, ISynchronizationBinder {

    private static final String TAG = UMEditText.class.getSimpleName();

    /**
     * Holds the stored attributes and event listeners; most UMControl methods simply forward here.
     */
    public ThirdControl mControl = new ThirdControl(this);

    protected int id;

    protected String type;

    protected String width;

    protected String height;

    protected boolean enabled;

    protected boolean visible;

    protected boolean display;

    protected Object element;

    /**
     * Keyboard offset applied to the window while this field has focus; filled from the
     * "KeyBoardOffset" property and 0 when that value cannot be parsed.
     */
    protected int mOffset = 0;
    /**
     * Text colour set by init and restored when read-only mode is turned off.
     */
    protected static final int defaultColor = Color.parseColor("#3c3c3c");

    /**
     * 设置文本控件只读属性
     *
     * @param tv 文本控件
     * @param is true：只读，false:正常
     */
    public static void setEditTextReadOnly(TextView tv, boolean is) {
        // Any TextView is greyed, but cursor and focus are changed only for EditText instances, so
        // a plain TextView changes colour only.
        if (is) {
            tv.setTextColor(tv.getResources().getColor(android.R.color.darker_gray));
            if (tv instanceof EditText) {
                // 设置光标不可见
                tv.setCursorVisible(false);
                // 禁止获取焦点
                tv.setFocusable(false);
                // 禁止点击获取焦点
                tv.setFocusableInTouchMode(false);
            }
        } else {
            // Restores defaultColor rather than whatever colour the view had before it was made
            // read-only.
            tv.setTextColor(defaultColor);
            if (tv instanceof EditText) {
                // 设置光标可见
                tv.setCursorVisible(true);
                // 允许获取焦点
                tv.setFocusable(true);
                // 允许点击获取焦点
                tv.setFocusableInTouchMode(true);
            }

        }
    }

    /**
     * 设置最大输入字数
     *
     * @param length 最大长度
     */
    public void setMaxLength(int length) {
        // 最大输入长度
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        // 设置过滤
        setFilters(filters);
    }

    public UMEditText(Context context) {
        super(context);
    }

    public UMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UMEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final String ONBLUR = "onblur";

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            // Each focus change overwrites the window's single offset, so moving focus between two
            // fields leaves the newly focused one's offset in place.
            setWindowKeyBoardOffset(this.mOffset);
        } else {
            setWindowKeyBoardOffset(0);
            // Fired after the offset is reset, so blur listeners see the window with offset 0.
            mControl.onEvent(ONBLUR, this, null);
        }
    }

    private void setWindowKeyBoardOffset(int value) {
        // The cast throws if the context is not a UMActivity; the null check only covers a null
        // context.
        UMActivity parent = (UMActivity) this.getContext();
        if (parent != null) {
            UMWindow window = parent.getWindowPage();

            if (window != null)
                window.setKeyBoardOffset(value);
        }
    }

    @Override
    public void init() {
        mControl.init();
        setTextColor(defaultColor);
    }

    @Override
    public void setup() {
        mControl.setup();

    }

    @Override
    public void setEvent(String event, OnEventListener listen) {
        mControl.setEvent(event, listen);
    }

    @Override
    public void setProperty(String key, String value) {
        if (key.equalsIgnoreCase("KeyBoardOffset")) {
            try {
                // A value that getSize rejects with an exception leaves mOffset at 0 instead of an
                // earlier value.
                this.mOffset = UMAttributeHelper.getSize(value);
            } catch (Exception e) {
                this.mOffset = 0;
            }
        }

        // The key is still forwarded, so KeyBoardOffset stays in the control's attribute set as
        // well.
        mControl.setProperty(key, value);
    }

    @Override
    public void setProperty(UMAttributeSet attrSet) {

        // Must run first, because the padding checks below read the attributes this call stores.
        mControl.setProperty(attrSet);

        // Only the first key present, in the order padding, left, top, right, bottom, is applied
        // and popped per call; with both padding-left and padding-top set, only the left is
        // applied and padding-top stays stored.
        if (mControl.getAttributes().containsKey("padding")) {
            String value = mControl.getAttributes().pop("padding");
            // The single padding value is converted four times and used for every side.
            this.setPadding(UMAttributeHelper.getSize(value),
                    UMAttributeHelper.getSize(value),
                    UMAttributeHelper.getSize(value),
                    UMAttributeHelper.getSize(value));
        } else if (mControl.getAttributes().containsKey("padding-left")) {
            String value = mControl.getAttributes().pop("padding-left");
            this.setPadding(UMAttributeHelper.getSize(value),
                    this.getPaddingTop(),
                    this.getPaddingRight(),
                    this.getPaddingBottom());
        } else if (mControl.getAttributes().containsKey("padding-top")) {
            String value = mControl.getAttributes().pop("padding-top");
            this.setPadding(this.getPaddingLeft(),
                    UMAttributeHelper.getSize(value),
                    this.getPaddingRight(),
                    this.getPaddingBottom());
        } else if (mControl.getAttributes().containsKey("padding-right")) {
            String value = mControl.getAttributes().pop("padding-right");
            this.setPadding(this.getPaddingLeft(),
                    this.getPaddingTop(),
                    UMAttributeHelper.getSize(value),
                    this.getPaddingBottom());
        } else if (mControl.getAttributes().containsKey("padding-bottom")) {
            String value = mControl.getAttributes().pop("padding-bottom");
            this.setPadding(this.getPaddingLeft(),
                    this.getPaddingTop(),
                    this.getPaddingRight(),
                    UMAttributeHelper.getSize(value));
        } else {
            // Reached when no padding key is present, so the attribute set is passed to the
            // control a second time.
            mControl.setProperty(attrSet);
        }
    }

    @Override
    public String getProperty(String key) {

        // While the field is empty the stored attribute is returned, so an initial value set
        // through properties is reported until text is typed.
        if ((key.equalsIgnoreCase("value") || key.equalsIgnoreCase("content") || key.equalsIgnoreCase("text"))) {
            if (TextUtils.isEmpty(getText().toString()))
                return mControl.getProperty(key);
            else
                return getText().toString();
        } else if (key.equalsIgnoreCase("padding-left")) {
            // Reports pixel padding as applied to the view, not the original attribute string.
            return this.getPaddingLeft() + "";
        } else if (key.equalsIgnoreCase("padding-right")) {
            return this.getPaddingRight() + "";
        } else if (key.equalsIgnoreCase("padding-top")) {
            return this.getPaddingTop() + "";
        } else if (key.equalsIgnoreCase("padding-bottom")) {
            return this.getPaddingBottom() + "";
        } else {
            return mControl.getProperty(key);
        }
    }

    /*
     * 强制设置TextSize使用设备独立像素dp
     */
    @Override
    public void setTextSize(float size) {
        // Any single-argument size, including from framework code, is read as dp; for example 14
        // gives 14dp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Binder for this control, null until setBinder is called.
     */
    private IBinder mBinder = null;

    @Override
    public IBinder getBinder() {
        return mBinder;
    }

    @Override
    public void setBinder(IBinder pBinder) {
        mBinder = pBinder;
    }

    @Override
    public String getAllProperty() {
        // Overwrites the stored value with the live text so the serialized form matches the
        // screen; afterwards an emptied field's getProperty("value") returns this stored text.
        mControl.setProperty("value", getText().toString());
        return mControl.toString();
    }

}
