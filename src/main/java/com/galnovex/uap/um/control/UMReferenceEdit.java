/*
 * A text field that shows the "name" field of a JSON reference record and handles two properties
 * itself, "disabled" and "readonly". All other properties and lifecycle calls go to the inherited
 * mControl or the superclass. A static helper copies fields from a JSON result into the activity's
 * shared context, renaming them through a JSON mapping.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.XJSON;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UMReferenceEdit extends UMEditText implements UMControl
{
	@Override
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
	public void setProperty(String name, String value)
	{
		// "disabled" disables the field only when the value is exactly "disabled"; any other value
		// enables it.
		if (name.equals("disabled"))
		{
			if (value.equals("disabled"))
			{
				this.setEnabled(false);
			} else
			{
				this.setEnabled(true);
			}

		} else if (name.equals("readonly"))
		{
			// Only the exact strings "true" and "false" change read-only state; any other value
			// leaves it as it was.
			if (value.equals("true"))
			{
				setEditTextReadOnly(this, true);
			} else if (value.equals("false"))
			{
				setEditTextReadOnly(this, false);
			}
		} else
		{
			super.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params)
	{
		super.setProperty(params);
	}

	public UMReferenceEdit(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Keeps the left and right padding from the style but zeroes the top and bottom padding,
		// so text is not clipped vertically.
		this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
	}

	public UMReferenceEdit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
	}

	public UMReferenceEdit(Context context)
	{
		super(context);
		this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
	}

	public void ReferenceDataParser(String data)
	{
		// A null or empty string is ignored and the current text stays.
		if (data != null && data.length() > 0)
		{
			try
			{
				JSONObject jso = new JSONObject(data);
				String json_name = jso.getString("name");
				this.setText(json_name);
			} catch (JSONException e)
			{
				// Malformed JSON or a missing "name" key only logs the error, leaving the text
				// unchanged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each key in "mapping" names a field in "result", and its value names the context key to set;
	 * e.g. mapping {"id":"custId"} with result {"id":"7"} sets custId to "7".
	 */
	public static void SetValueToCxt(UMEventArgs arg)
	{
		XJSON cxt = arg.getUMActivity().getUMContext();
		try
		{
			JSONObject retJsonObj = new JSONObject(arg.getString("result"));
			JSONObject mapJsonObj = new JSONObject(arg.getString("mapping"));
			Iterator<String> iter = mapJsonObj.keys();
			while (iter.hasNext())
			{
				String mapkey = iter.next();
				String key = mapJsonObj.getString(mapkey);
				// If "result" lacks a mapped key this throws, which ends the loop; keys already
				// written before the failure stay set.
				String value = retJsonObj.getString(mapkey);
				cxt.setValue(key, value);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String getProperty(String name)
	{
		return mControl.getProperty(name);
	}

}
