/*
 * Keeps a single-line, right-aligned numeric text field that accepts only digits, '.' and '-' and
 * holds an optional currency code prefix, min/max bounds and rounding settings. Settings arrive
 * through the two setProperty overloads; the attribute-set overload also rounds an initial value
 * before it is written. When focus is lost, and when the window grows taller at the same width,
 * setFocus(false) pulls the number out of the text, clamps it to the bounds and writes it back
 * with the prefix. A text watcher records the old and new text into a UMEventArgs on every edit,
 * and it shares oldValue with setFocus.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEditTextWatcher;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.OnUMActivitySizeChangeListener;
import com.galnovex.uap.um.core.UMActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UMNumberEdit extends UMEditText implements UMControl
{
    /**
     * The characters the key listener lets through: the ten digits, the decimal point and the
     * minus sign.
     */
    private char[] numerChars = new char[] { '1', '2', '3', '4', '5', '6', '7', '8',
            '9', '0', '.', '-' };
    /**
     * Finds the number in the text: an optional '-', then digits with at most one '.' before the
     * last digit. A currency prefix in front of it is skipped.
     */
    private static final String zhengzeValue = "-?\\d*\\.?\\d+";
    /**
     * The only codes the "currency" property accepts as a prefix; any other value clears the text
     * and leaves no currency set.
     */
    private static final String[] zhengzeCurrency = new String[] { "CNY", "USD", "EUR", "HKD", "GBP", "JPY", "KRW", "CAD", "AUD", "CHF", "SGD", "MYR", "IDR", "NZD", "VND", "THB", "PHP" };
    /**
     * Bounds start at 0, and they only count once minName or maxName is non-empty, so getProperty
     * reports "0.0" for a bound that was never set.
     */
    private float max, min;
    /**
     * The last value given to the "value" property, without any clamping, so a currency set later
     * can be written in front of it.
     */
    private String tValue = "";
    private String currencyValue = "";
    private String currencyName = "";
    /**
     * Non-empty only after a bound has been set; the clamping code tests these strings instead of
     * the float fields.
     */
    private String maxName = "";
    private String minName = "";
    /**
     * Number of fraction digits kept by rounding; it is used only when hasdigit was set by
     * "precision".
     */
    private int pointdigit = 0;
    /**
     * Threshold for the first dropped fraction digit, used only when hasroundvalue is true and the
     * round type is "value".
     */
    private int roundvalue = 5;
    private String roundtype = "";
    private boolean hasdigit = false;
    private boolean hasroundvalue = false;
    private UMEventArgs args;
    /**
     * Written both by setFocus when focus is gained and by the text watcher before each edit, so
     * setFocus(false) compares against the text as it was before the most recent change.
     */
    private String oldValue = "";
    private String newValue = "";
    int halign,valign;

    /**
     * Only this constructor installs the restricted key listener and the window-size listener; the
     * attribute constructors run init alone.
     */
    public UMNumberEdit(Context context)
    {
        super(context);
        init(context);
        setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars()
            {
                return numerChars;
            }

            @Override
            public int getInputType()
            {
                // Requests a signed decimal number keyboard to match the accepted characters.
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            }
            
            /*
             * 只允许输入一个小数点和只允许输入一个负号.
             */
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // A '.' or '-' is dropped when the existing text already holds one anywhere; all
                // other input goes through the character whitelist in super.filter.
                boolean flag = dest.toString().contains(".");
                if ( flag && source.equals(".")) {
                    return "";
                }
                
                if (dest.toString().contains("-") && source.equals("-")) {
                    return "";
                }

                return super.filter(source, start, end, dest, dstart, dend);
            }
        });

        ((UMActivity) context).setSizeChangeListener(new OnUMActivitySizeChangeListener()
        {
            public void OnUMActivitySizeChange(UMActivity activity, int w, int h,
                    int oldw, int oldh)
            {
                Log.v("yyf", "w: " + w + ", h: " + h + ", oldw: " + oldw
                        + ", oldh :" + oldh);
                // Sizes of zero mean the view has no previous layout, so the first callback does
                // nothing.
                if (oldw != 0 && oldh != 0)
                {
                    // A change in width together with a smaller height is ignored.
                    if(oldw != w && oldh > h)
                    {
                        return;
                    }
                    // When the height grows and the width stays the same, non-empty text gets the
                    // same clamping and rewriting as a real loss of focus.
                    if(oldw == w && oldh < h)
                    {
                        if(!TextUtils.isEmpty(getText().toString()))
                        {
                            setFocus(false);
                        }
                    }
                }
            }
        });
    }

    public UMNumberEdit(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public UMNumberEdit(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all constructors; it adds the text watcher and creates the event arguments object
     * that setFocus writes into.
     */
    private void init(Context context)
    {
    	this.setPadding(5, 0, 5, 0);
    	this.setGravity(Gravity.RIGHT);
    	this.setSingleLine();
        this.addTextChangedListener(textWatcher);
        args = new UMEventArgs((UMActivity)context);
    }

    public void setEvent(String eventName, OnEventListener l)
    {
        mControl.setEvent(eventName, l);
    }

    @Override
    public void init()
    {
        mControl.init();
    }

    @Override
    public void setup()
    {
        mControl.setup();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setFocus(focused);
    }
    
    /**
     * On focus it saves the current text; on blur, if the text changed, it keeps only the number
     * and clamps it. Example: with currency "USD", min 20 and text "USD12.5", the match is "12.5",
     * which is below 20, so the text becomes "USD20.0".
     */
    public void setFocus(boolean focused)
    {
        if (focused)
        {
            oldValue = getText().toString();
            // The saved text is stored under an empty key, and the watcher later replaces args
            // entirely.
            args.put("", oldValue);
        }
        else
        {
            if(!oldValue.equals(getText().toString()))
            {
                Pattern p = Pattern.compile(zhengzeValue);
                Matcher m = p.matcher(getText().toString());
                String str2 = null;
                if (m.find())
                {
                    str2 = m.group();
                }
                // With no digits in the text, nothing matches and the text is left as it is.
                if(!Common.isEmpty(str2))
                {
                	float str2value = 0.0f;
                    // The pattern allows only a sign, digits and one dot, so parsing succeeds here.
                    try{
                   	 	str2value=Float.parseFloat(str2);
                   	}catch(Exception e){//只能输入数字字符,故不抛异常.
                   	}
                    // The min check comes first, so when both bounds are violated the text is set
                    // to min.
                    if (!minName.equals("") && min > str2value)
                    {
                        if (!currencyName.equals(""))
                        {
                            setText(currencyValue + String.valueOf(min));
                        }
                        else
                        {
                            setText(String.valueOf(min));
                        }
                    }
                    else
                    {
                        // The max check parses the matched string again instead of reusing
                        // str2value.
                        if (!maxName.equals("") && max < Float.parseFloat(str2))
                        {
                            if (!currencyName.equals(""))
                            {
                                setText(currencyValue + String.valueOf(max));
                            }
                            else
                            {
                                setText(String.valueOf(max));
                            }
                        }
                        else
                        {
                            // Within bounds, only the extracted number is kept, so stray
                            // characters such as a second minus or a misplaced dot are removed.
                            // For example, "1-2" becomes "1".
                            if (!currencyName.equals(""))
                            {
                                setText(currencyValue + str2);
                            }
                            else
                            {
                                setText(str2);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setProperty(String name, String value)
    {
        // The property names are checked one after another, and any name not handled here goes to
        // UMEditText.setProperty.
        if (name.equals("max"))
        {
            max = Float.parseFloat(value);
            // The property name itself is stored as the marker that max is active.
            maxName = name;
        }
        else
        {
            if (name.equals("min"))
            {
                min = Float.parseFloat(value);
                minName = name;
            }
            else
            {
                if (name.equals("disabled"))//set disable, cann't editable
                {
                    // "disabled" turns off editing, the cursor and both kinds of focus; any other
                    // value turns them all back on.
                    if (value.equalsIgnoreCase("disabled"))
                    {
                        this.setEnabled(false);
                        this.setCursorVisible(false);
                        this.setFocusable(false);
                        this.setFocusableInTouchMode(false);
                    }
                    else
                    {
                        this.setEnabled(true);
                        this.setCursorVisible(true);
                        this.setFocusable(true);
                        this.setFocusableInTouchMode(true);
                    }
                }
                else
                {
                    //readonly
                    if (name.equals("readonly"))
                    {
                        // Values other than "true" or "false" leave the enabled state unchanged.
                        if (value.equalsIgnoreCase("true"))
                        {
                            this.setEnabled(false);
                        }
                        else
                        {
                            if (value.equalsIgnoreCase("false"))
                            {
                                this.setEnabled(true);
                            }
                        }
                    }
                    else
                    {
                        if (name.equals("currency"))
                        {
                            // Each code that does not match clears the text, and a match then
                            // writes the code followed by tValue. So the end result is either that
                            // prefixed text, or empty text with no currency set.
                            for (int i = 0; i < zhengzeCurrency.length; i++)
                            {
                                if (value.equals(zhengzeCurrency[i]))
                                {
                                    setText(value + tValue);
                                    currencyName = name;
                                    currencyValue = value;
                                    break;
                                }
                                else
                                {
                                    setText("");
                                }
                            }
                        }
                        else
                        {
                            if (name.equals("value"))
                            {
                                // With a currency, each bound that is set writes the text in turn,
                                // and the max check is skipped when the value was clamped to min.
                                if (!currencyName.equals(""))
                                {
                                    if (!minName.equals(""))
                                    {
                                        if (min < Float.parseFloat(value))
                                        {
                                            setText(currencyValue + value);
                                        }
                                        else
                                        {
                                            setText(currencyValue + String.valueOf(min));
                                        }
                                    }
                                    if (!maxName.equals("") && (minName.equals("") || min < Float.parseFloat(value)))
                                    {
                                        if (max > Float.parseFloat(value))
                                        {
                                            setText(currencyValue + value);
                                        }
                                        else
                                        {
                                            setText(currencyValue + String.valueOf(max));
                                        }
                                    }
                                }
                                else
                                {
                                    // Without a currency the bounds are compared strictly, and a
                                    // value equal to a bound is still replaced by it. With min 5,
                                    // "5" becomes "5.0", and with min 0 and max 10, "12" becomes
                                    // "10.0".
                                    if (!minName.equals("") && maxName.equals(""))
                                    {
                                        if (min < Float.parseFloat(value))
                                        {
                                            setText(value);
                                        }
                                        else
                                        {
                                            setText(String.valueOf(min));
                                        }
                                    }
                                    else
                                    {
                                        if (!maxName.equals("") && minName.equals(""))
                                        {
                                            if (max > Float.parseFloat(value))
                                            {
                                                setText(value);
                                            }
                                            else
                                            {
                                                setText(String.valueOf(max));
                                            }
                                        }
                                        else
                                        {
                                            if (!minName.equals("")
                                                    && !maxName.equals(""))
                                            {
                                                if (min > Float.parseFloat(value))
                                                {
                                                    setText(String.valueOf(min));
                                                }
                                                else
                                                {
                                                    if (max < Float
                                                            .parseFloat(value))
                                                    {
                                                        setText(String.valueOf(max));
                                                    }
                                                    else
                                                    {
                                                        setText(value);
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                setText(value);
                                            }
                                        }
                                    }
                                }
                                // The raw value is kept even when the text shows a clamped bound.
                                tValue = value;
                            }
                            else
                            {
                                super.setProperty(name, value);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setProperty(UMAttributeSet params)
    {
        // The order matters: the bounds, currency and rounding settings are read before "value" so
        // that rounding and clamping can use them. Each handled key is popped before the remaining
        // set goes to super.setProperty.
        if (params.containsKey("placeholder"))
        {
            String hint = params.pop("placeholder");
            this.setHint(hint);
        }

        if (params.containsKey("min"))
        {
            min = Float.parseFloat(params.pop("min"));
            minName = "min";
        }

        if (params.containsKey("max"))
        {
            max = Float.parseFloat(params.pop("max"));
            maxName = "max";
        }

        if (params.containsKey("currency"))
        {
            String value = params.pop("currency");
            for (int i = 0; i < zhengzeCurrency.length; i++)
            {
                if (value.equals(zhengzeCurrency[i]))
                {
                    setText(value + tValue);
                    currencyName = "currency";
                    currencyValue = value;
                    break;
                }
                else
                {
                    setText("");
                }
            }
        }
        
        if(params.containsKey("roundType") ||params.containsKey("roundtype"))
        {
        	// When both spellings are present, the lowercase key is the one used.
        	roundtype = params.containsKey("roundtype") ? params.pop("roundtype") : params.pop("roundType");
        }
        
        if(params.containsKey("precision"))
        {
        	hasdigit = true;
        	// Rounding of the value below only happens once precision has been given.
        	pointdigit = Integer.parseInt(params.pop("precision"));
        }
        
        if(params.containsKey("roundValue") ||params.containsKey("roundvalue"))
        {
        	hasroundvalue = true;
        	roundvalue = Integer.parseInt(params.containsKey("roundvalue") ? params.pop("roundvalue") : params.pop("roundValue"));
        }

        if (params.containsKey("value"))
        {
        	String value = null;
        	// Rounding only applies when precision was set and the value contains a '.'; in every
        	// other case the text is used as given.
        	String valueOri = params.pop("value");
        	
        	if(hasdigit)//四舍五入检查.
        	{
	        	if (valueOri.indexOf(".") >= 0) 
	    		{  
	    			// a[0] is the integer part and a[1] the fraction; str is the fraction cut to
	    			// pointdigit digits.
	    			String a[] = valueOri.split("[.]");  
	    			String str;  
	    			if (a[1].length() > pointdigit) 
	    			{  
	    				str = a[1].substring(0,pointdigit);  
	    			} else
	    			{  
	    				str = a[1];  
	    			}  
	    			
	    			// "value": without a threshold the fraction is only cut. With one, the first
	    			// dropped digit is compared with roundvalue. With precision 2 and threshold 5,
	    			// "3.157" keeps "15", and since 7 >= 5 it becomes "3.16".
	    			if (roundtype.equalsIgnoreCase("value"))
	    			{
	    				if(!hasroundvalue)
	    				{  
	    					//没有设置舍入阈值,保留pointdigit位小数
	    					value = a[0] + "." + str;
	    				
	    				} else
	    				{
	    					// digitround is -1 when no digit was dropped, so with a threshold of 0
	    					// or more no carry happens. With precision 0 and threshold 5, "3.7"
	    					// gives round 0 and digit 7, which yields "4".
	    					int round = str.length() > 0 ? Integer.parseInt(str) : 0;
	    					int digitround = a[1].length() > pointdigit ? a[1].charAt(pointdigit) - '0' : -1;
	    					//超过阈值就进1
	    					if (digitround >= roundvalue) 
	    					{ 
	    						++round;
	    					}
	    					// The fraction keeps its leading zeros, and a carry past its digits goes to the
	    					// integer part: "3.055" gives "3.06", "3.995" gives "4.00".
	    					String s = str.length() > 0 ? String.format("%0" + str.length() + "d", round) : "";
	    					value = str.length() == 0 ? (round > 0 ? String.valueOf(Integer.parseInt(a[0]) + 1) : a[0]) : s.length() > str.length() ? (Integer.parseInt(a[0]) + 1) + "." + s.substring(1) : a[0] + "." + s;
	    				}

	    			} else if(roundtype.equalsIgnoreCase("top"))
	    			{
	    				// "top" adds one to the integer part whenever there is a fraction: "3.2"
	    				// becomes "4".
	    				int sux = Integer.parseInt(a[0]);
	    				value = String.valueOf(sux + 1);
	    			}else if (roundtype.equalsIgnoreCase("floor"))
	    			{
	    				// "floor" drops the fraction: "3.8" becomes "3".
	    				value = a[0];
	    			}else
	    			{
	    				// An unknown or empty round type leaves the value unrounded even though
	    				// precision was set.
	    				value = valueOri;
	    			}
	    		}else
	    		{
	    			value = valueOri;
	    		}
        	}else
        	{
        		value = valueOri;
        	}

            // The rounded value is clamped and written exactly as in the string overload's "value"
            // branch.
            if (!currencyName.equals(""))
            {
                if (!minName.equals(""))
                {
                    if (min < Float.parseFloat(value))
                    {
                        setText(currencyValue + value);
                    }
                    else
                    {
                        setText(currencyValue + String.valueOf(min));
                    }
                }
                if (!maxName.equals("") && (minName.equals("") || min < Float.parseFloat(value)))
                {
                    if (max > Float.parseFloat(value))
                    {
                        setText(currencyValue + value);
                    }
                    else
                    {
                        setText(currencyValue + String.valueOf(max));
                    }
                }
            }
            else
            {
                if (!minName.equals("") && maxName.equals(""))
                {
                    if (min < Float.parseFloat(value))
                    {
                        setText(value);
                    }
                    else
                    {
                        setText(String.valueOf(min));
                    }
                }
                else
                {
                    if (!maxName.equals("") && minName.equals(""))
                    {
                        if (max > Float.parseFloat(value))
                        {
                            setText(value);
                        }
                        else
                        {
                            setText(String.valueOf(max));
                        }
                    }
                    else
                    {
                        if (!minName.equals("") && !maxName.equals(""))
                        {
                            if (min > Float.parseFloat(value))
                            {
                                setText(String.valueOf(min));
                            }
                            else
                            {
                                if (max < Float.parseFloat(value))
                                {
                                    setText(String.valueOf(max));
                                }
                                else
                                {
                                    setText(value);
                                }
                            }
                        }
                        else
                        {
                            setText(value);
                        }
                    }
                }

            }
            
            // A programmatic setText leaves the cursor at the start, so it is moved to the end of
            // the new text.
            CharSequence text = getText();
            
            if (text instanceof Spannable) {
                    Spannable spanText = (Spannable)text;
                    Selection.setSelection(spanText, text.length());
                }
            
            // The rounded but unclamped value is what a later currency change will prefix.
            tValue = value;
        }
        super.setProperty(params);
    }

    @Override
    public String getProperty(String name)
    {
        // Names here match regardless of case, while the setters match exact case.
        if (name.equalsIgnoreCase("type"))
            return "number";
        if(name.equalsIgnoreCase("max"))
        	return ""+max;
        if(name.equalsIgnoreCase("min"))
        	return ""+min;
        if(name.equalsIgnoreCase("roundValue"))
        	return ""+roundvalue;
        if(name.equalsIgnoreCase("roundType"))
        	return roundtype;
        if(name.equalsIgnoreCase("precision"))
        	return ""+pointdigit;
        if (name.equalsIgnoreCase("placeholder"))
        	return getHint() == null ? "" : getHint().toString();

        return super.getProperty(name);
    }
    
    /**
     * The UMEditTextWatcher base calls run first in each callback; the overrides add the old/new
     * value bookkeeping.
     */
    public TextWatcher textWatcher = new UMEditTextWatcher(this)
    {
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            super.beforeTextChanged(s, start, count, after);
            // This shared oldValue is also what setFocus(false) compares against.
            oldValue = s.toString();
            Log.d("EditTextWatcher", "beforeTextChanged - " + s);
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
            super.onTextChanged(s, start, before, count);
            // A new event arguments object is obtained for each change, replacing the one init
            // created, and it is filled with the text before and after the edit.
            args = UMEventArgs.obtain((UMActivity)getContext());
            args.put("oldvalue", oldValue);
            newValue = s.toString();
            args.put("newvalue", newValue);
            Log.d("EditTextWatcher",
                    "onTextChanged - " + args.toJSONObject().toString());
        }

        public void afterTextChanged(Editable s)
        {
            super.afterTextChanged(s);
        }
    };
}
