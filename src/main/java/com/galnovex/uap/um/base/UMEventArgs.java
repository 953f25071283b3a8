package com.galnovex.uap.um.base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galnovex.uap.um.core.UMActivity;

/**
 * The arguments of an event or a service call, with the page it runs on.
 */
public class UMEventArgs extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
	private static final String EXPR = "#{";
	private transient UMActivity mActivity = null;

	public UMEventArgs(UMActivity act) {
		super();
		mActivity = act;
	}

	public UMEventArgs(UMActivity act, String key, String value) {
		this(act);
		put(key, value);
	}

	public static UMEventArgs obtain(UMActivity act) {
		return new UMEventArgs(act);
	}

	public UMActivity getUMActivity() {
		return mActivity;
	}

	public void setUMActivity(UMActivity act) {
		mActivity = act;
	}

	/**
	 * Adds every entry of other; null adds nothing.
	 */
	public void put(UMEventArgs other) {
		if (other != null) {
			putAll(other);
		}
	}

	/**
	 * null when absent. A text holding "#{...}" comes back as the page's value of the expression.
	 */
	public String getString(String key) {
		Object v = get(key);
		if (v == null || v == JSONObject.NULL)
			return null;
		String s = v.toString();
		if (mActivity != null && s.contains(EXPR)) {
			s = mActivity.parseExpr(s);
		}
		return s;
	}

	public String getString(String key, String defValue) {
		String v = getString(key);
		return v == null ? defValue : v;
	}

	public boolean getBoolean(String key, boolean defValue) {
		Object v = get(key);
		if (v instanceof Boolean)
			return (Boolean) v;
		if (v == null)
			return defValue;
		return Boolean.parseBoolean(v.toString().trim());
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defValue) {
		Object v = get(key);
		if (v instanceof Number)
			return ((Number) v).intValue();
		try {
			return v == null ? defValue : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public long getLong(String key, long defValue) {
		Object v = get(key);
		if (v instanceof Number)
			return ((Number) v).longValue();
		try {
			return v == null ? defValue : Long.parseLong(v.toString().trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	public double getDouble(String key, double defValue) {
		Object v = get(key);
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		try {
			return v == null ? defValue : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * The array held, or parsed from the text held; null when absent or not an array.
	 */
	public JSONArray getJSONArray(String key) {
		Object v = get(key);
		if (v instanceof JSONArray)
			return (JSONArray) v;
		if (v == null)
			return null;
		try {
			return new JSONArray(v.toString());
		} catch (JSONException e) {
			return null;
		}
	}

	public JSONObject getJSONObject(String key) {
		Object v = get(key);
		if (v instanceof JSONObject)
			return (JSONObject) v;
		if (v == null)
			return null;
		try {
			return new JSONObject(v.toString());
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Throws Error when the key is missing, so a service stops at its first absent argument.
	 */
	public void check(String key) {
		if (!containsKey(key)) {
			throw new Error("缺少参数 - " + key);
		}
	}

	public boolean containkey(String key) {
		return containsKey(key);
	}

	public boolean popBoolean(String key, boolean defValue) {
		boolean rs = getBoolean(key, defValue);
		remove(key);
		return rs;
	}

	public String popString(String key, String defValue) {
		String rs = getString(key, defValue);
		remove(key);
		return rs;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> e : entrySet()) {
			try {
				json.put(e.getKey(), e.getValue());
			} catch (JSONException ex) {
				// a NaN or infinite number is left out
			}
		}
		return json;
	}
}
