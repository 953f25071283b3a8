package com.galnovex.uap.um.core;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.log.ULog;

import org.json.JSONObject;

/**
 * The page's script runtime: a WebView holding the page (web screens) or the controller script,
 * with "adrinvoker" for calls back into Java.
 */
public class Container {
	private static final String ASSET = "file:///android_asset/";
	private UMActivity mActivity = null;
	private WebView mWebView = null;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public Container(UMActivity act) {
		mActivity = act;
		mWebView = new WebView(act);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new AndroidInvoker(act), "adrinvoker");
		mWebView.setWebChromeClient(new JSClient(act));
		if (act.isWeb()) {
			mWebView.loadUrl(ASSET + act.getWebStartPage());
		} else {
			// the controller script of the screen, e.g. nc/bs/oa/oama/ecm/<controller>.js
			String src = act.getNameSpace().replace('.', '/') + "/" + act.getControllerName() + ".js";
			mWebView.loadDataWithBaseURL(ASSET, "<html><head><script src=\"" + src
					+ "\"></script></head><body></body></html>", "text/html", "utf-8", null);
		}
	}

	public View getView() {
		return mWebView;
	}

	/**
	 * Runs script with sender (the control's registered id) and args in scope, on the UI thread.
	 * actionId names the action the script stands for, "noactionid" when none.
	 */
	public void exec(String actionId, String script, String sender, UMEventArgs args) {
		final String js = "(function(sender, args){" + script + "\n})(" + JSONObject.quote(sender)
				+ "," + args.toJSONObject().toString() + ");";
		ULog.logJS_D(actionId + " : " + js);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript(js, null);
			}
		});
	}

	/**
	 * Runs the script held in args "func".
	 */
	public void exec(String actionId, UMEventArgs args) {
		exec(actionId, args.getString("func"), actionId, args);
	}

	public void destroy() {
		mWebView.destroy();
	}
}
