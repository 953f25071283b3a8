package com.galnovex.uap.um.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page model: a JSON object read and written by path, e.g. "a.b" or "data.list[2].name".
 * "#{cursor.x}" in a path stands for the current row of cursor x.
 */
public class XJSON extends JSONObject {
	private static final String CURSOR = "#{cursor.";
	private ICursorable mCursorable = null;

	public XJSON() {
		super();
	}

	public XJSON(String json) throws JSONException {
		super(json);
	}

	public XJSON(JSONObject json) {
		super();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				put(key, json.opt(key));
			} catch (JSONException e) {
				// the keys come from a JSONObject, so they are valid
			}
		}
	}

	public void setCursorable(ICursorable cursorable) {
		mCursorable = cursorable;
	}

	/**
	 * null for a missing node; JSONException when the path steps into a value that is not an
	 * object or array.
	 */
	public Object getValue(String path) throws JSONException {
		Object node = this;
		for (Object step : steps(path)) {
			node = child(node, step, path);
			if (node == null || node == JSONObject.NULL)
				return null;
		}
		return node;
	}

	/**
	 * Missing nodes on the way are created: an array before "[n]", else an object.
	 */
	public void setValue(String path, Object value) {
		List<Object> steps = steps(path);
		Object node = this;
		try {
			for (int i = 0; i < steps.size(); i++) {
				Object step = steps.get(i);
				Object next = value;
				if (i < steps.size() - 1) {
					boolean array = steps.get(i + 1) instanceof Integer;
					next = child(node, step, path);
					if (array ? !(next instanceof JSONArray) : !(next instanceof JSONObject))
						next = array ? new JSONArray() : new JSONObject();
				}
				if (step instanceof Integer)
					((JSONArray) node).put((Integer) step, next);
				else
					((JSONObject) node).put((String) step, next);
				node = next;
			}
		} catch (JSONException e) {
			throw new Error("无效的数据路径 - " + path);
		}
	}

	/**
	 * The value's text, "" when absent.
	 */
	@Override
	public String getString(String path) {
		try {
			Object v = getValue(path);
			return v == null ? "" : v.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * null when absent or not an array.
	 */
	@Override
	public JSONArray getJSONArray(String path) {
		try {
			Object v = getValue(path);
			return v instanceof JSONArray ? (JSONArray) v : null;
		} catch (JSONException e) {
			return null;
		}
	}

	private static Object child(Object node, Object step, String path) throws JSONException {
		if (step instanceof Integer && node instanceof JSONArray)
			return ((JSONArray) node).opt((Integer) step);
		if (step instanceof String && node instanceof JSONObject)
			return ((JSONObject) node).opt((String) step);
		throw new JSONException("无效的数据路径 - " + path);
	}

	/**
	 * "data.list[2].name" gives "data", "list", 2, "name".
	 */
	private List<Object> steps(String path) {
		if (mCursorable != null && path.contains(CURSOR))
			path = mCursorable.parserPath(path);
		List<Object> rs = new ArrayList<Object>();
		for (String part : path.split("\\.")) {
			int pos = part.indexOf('[');
			String name = pos < 0 ? part : part.substring(0, pos);
			if (name.length() > 0)
				rs.add(name);
			while (pos >= 0) {
				int end = part.indexOf(']', pos);
				rs.add(Integer.valueOf(part.substring(pos + 1, end).trim()));
				pos = part.indexOf('[', end);
			}
		}
		return rs;
	}
}
