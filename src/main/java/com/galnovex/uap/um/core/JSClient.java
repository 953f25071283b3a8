/*
 * Sends a page script's alert() to the activity's showMessage, and sends console output to the JS
 * debug log.
 */
package com.galnovex.uap.um.core;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galnovex.uap.um.log.ULog;

/**
 * Shows a page's alert() as the page's message and logs its console.
 */
public class JSClient extends WebChromeClient {
	private UMActivity mActivity = null;

	public JSClient(UMActivity act) {
		mActivity = act;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		mActivity.showMessage(message);
		// Confirming releases the waiting script, and returning true keeps the WebView from
		// showing its own dialog.
		result.confirm();
		return true;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage msg) {
		// Returning true marks the console message as handled here.
		ULog.logJS_D(msg.message());
		return true;
	}
}
