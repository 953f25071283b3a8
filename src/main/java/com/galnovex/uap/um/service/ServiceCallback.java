package com.galnovex.uap.um.service;

import org.json.JSONObject;

/**
 * The answer of an app server call.
 */
public interface ServiceCallback {
	void execute(JSONObject response);

	/**
	 * code "9999": the call failed (no server set, no connection, an HTTP error or no JSON answer).
	 */
	void error(String code, String msg);
}
