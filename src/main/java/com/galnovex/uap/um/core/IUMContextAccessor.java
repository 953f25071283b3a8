package com.galnovex.uap.um.core;

import org.json.JSONException;

/**
 * Read and write access to a page model by path, e.g. "data.list[2].name".
 */
public interface IUMContextAccessor {
	Object getValue(String fieldexpression) throws JSONException;

	void setValue(String fieldexpression, Object value);
}
