package com.galnovex.uap.um.core;

import org.json.JSONException;

/**
 * Replaces the page model; isDataBind refills the bound controls from it.
 */
public interface IUMDataBinding {
	void setUMContext(XJSON value);

	void setUMContext(XJSON value, boolean isDataBind);

	void setUMContext(String value) throws JSONException;

	void setUMContext(String value, boolean isDataBind) throws JSONException;
}
