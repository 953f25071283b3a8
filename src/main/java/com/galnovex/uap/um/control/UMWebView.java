/*
 * Wraps WebView as a UM control with JavaScript enabled. When hosted by a UMActivity, it also
 * registers a native bridge named adrinvoker and a JSClient. The WebViewClient sends tel: and
 * mailto: links to UMDevice and other links either to this view or to an external activity. It
 * also sets isFinished when a page finishes loading. Page loads clear isFinished, and exec polls
 * it from a background thread before posting its script back to the view's thread. Properties this
 * class does not handle go to ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.AndroidInvoker2;
import com.galnovex.uap.um.core.JSClient;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.third.ThirdControl;

public class UMWebView extends WebView implements UMControl {

	int halign;
	int valign;
	private boolean readonly = false;
	private boolean isBindURL = true;
	private String mUrl = null;
	private String mHtml = null;
	private String mScript = null;
	/**
	 * Volatile because the background thread in exec reads it while the page-finished callback
	 * writes it.
	 */
	private volatile boolean isFinished = false;
	private Context mContext = null;
	/**
	 * Zoom level saved by zoomscale and reapplied by loadHtmlData; 0 means the default scale.
	 */
	private int scale = 0;
	/**
	 * False loads followed links in this view; true hands them to an external activity through
	 * ACTION_VIEW.
	 */
	private boolean iswebclient = false;

	protected ThirdControl mControl = new ThirdControl(this);

	@SuppressLint("NewApi")
	public UMWebView(Context context) {
		super(context, null);
		mContext = context;

		WebSettings ws = this.getSettings();
		ws.setSupportZoom(true); // 允许做放大缩小的控制
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		this.setInitialScale(75);
		this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.requestFocus();
		if (context instanceof UMActivity) {

			// API 17 (JELLY_BEAN_MR1) and later get AndroidInvoker, and earlier versions get
			// AndroidInvoker2; both are exposed under the same name.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				this.addJavascriptInterface(new AndroidInvoker((UMActivity) context), "adrinvoker");
			} else {
				this.addJavascriptInterface(new AndroidInvoker2((UMActivity) context), "adrinvoker");
			}
			this.setWebChromeClient(new JSClient((UMActivity) context));
		} 

		this.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The dial and mail paths need a UMActivity for their event args; in any other
				// context these links go through the generic branch below.
				if (url.startsWith("tel:") && mContext instanceof UMActivity) {
					UMEventArgs eventArgs = new UMEventArgs((UMActivity) mContext);
					eventArgs.put("tel", url);
					eventArgs.put("dial", "dial");
					UMDevice.callPhone(eventArgs);
					return true;
				}
				if (url.startsWith("mailto:") && mContext instanceof UMActivity) {
					UMEventArgs eventArgs = new UMEventArgs((UMActivity) mContext);
					eventArgs.put("receive", url.replace("mailto:", ""));
					eventArgs.put("content", "");
					UMDevice.sendMail(eventArgs);
					return true;
				}
				// Every branch returns true, so the WebView never loads a link on its own.
				if (!iswebclient) {
					view.loadUrl(url);
					return true;
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mContext.startActivity(intent);
					return true;
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (view instanceof UMWebView) {
					((UMWebView) view).setFinish(true);
				}
			}
		});
	}

	protected void setFinish(boolean value) {
		this.isFinished = value;
	}

	@Override
	public void loadUrl(String url) {
		mUrl = url;
		// javascript: URLs run script in the current page, so they leave the finished flag as it
		// is; any real navigation clears it.
		if (!url.startsWith("javascript:")) {
			isFinished = false;
		}
		super.loadUrl(url);
	}

	public void loadScript(String script) {
		mScript = script;
		loadUrl(script);
	}

	/**
	 * Clears the finished flag after loadData, so a later exec waits for this content to finish
	 * loading.
	 */
	public void loadHtmlData(String html) {
		mHtml = html;
		if (scale != 0) {
			this.setInitialScale(scale);
		} else {
			this.setInitialScale(0);
		}
		getSettings().setTextSize(WebSettings.TextSize.LARGER);
		loadData(html, "text/html; charset=UTF-8", null);
		isFinished = false;
	}

	@Override
	public void addJavascriptInterface(Object obj, String interfaceName) {
		getSettings().setJavaScriptEnabled(true);
		super.addJavascriptInterface(obj, interfaceName);

	}

	public void setUMWebViewReadOnly(boolean readonly)
	{
		this.readonly = readonly;
		if (readonly) {
			// 不允许操作控件
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	/**
	 * Reloads the HTML saved by the last loadHtmlData call against the given base URL.
	 */
	public void loadHtmlDataWithBackURL(String baseUrl,
			String historyUrl)
	{
		getSettings().setDefaultTextEncodingName("UTF-8");
		loadDataWithBaseURL(baseUrl, mHtml, "text/html", "UTF-8", historyUrl);
		isFinished = false;
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		this.mControl.setEvent(eventName, l);
	}

	@Override
	public void init() {
		this.mControl.init();

	}

	@Override
	public void setup() {
		this.mControl.setup();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void setProperty(String name, String value) {

		// Some names are matched case-insensitively (supportzoom, zoomscale, webclient, videoplay)
		// and the rest exactly.
		if (name.equalsIgnoreCase("supportzoom")) {
			boolean supportZoom = value.equalsIgnoreCase("true");
			getSettings().setSupportZoom(supportZoom);
			getSettings().setBuiltInZoomControls(supportZoom);
		} else if (name.equals("url")) {
			// Decodes only these escapes; for example "a+b%2Fc" becomes "a%20b/c". The replaceAll
			// patterns have no regex metacharacters, so they match literally.
			String tempurl = value.replace("+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
			loadUrl(tempurl);
		} else if (name.equals("startpage")) {
			// Start pages are resolved inside the app's bundled webcontrol/h5game assets.
			String tempurl = "file:///android_asset/webcontrol/h5game/" + value;

			tempurl = tempurl.replace("+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
			loadUrl(tempurl);
		} else if (name.equals("content") || name.equals("html")) {
			loadHtmlData(value);
		} else if (name.equals("script")) {
			// Only stored; the script does not run until something loads it.
			mScript = value;
		} else if (name.equals("disabled")) {

			if (value.equals("disabled")) {
				// 不允许操作控件
				UMWebView.this.setUMWebViewReadOnly(true);
			} else {
				UMWebView.this.setUMWebViewReadOnly(false);
			}
		} else if (name.equals("zoom")) {
			// Any value switches the layout to single column.
			getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		// 控件缩放属性
		else if (name.equalsIgnoreCase("zoomscale")) {

			if (value.equalsIgnoreCase("default")) {
				// "default" resets the view but keeps the scale field, so a later loadHtmlData
				// reapplies the earlier number. A non-numeric value makes parseInt throw
				// NumberFormatException.
				this.setInitialScale(0);
			} else {
				// 设置缩放级别不是字号，故字号不变
				this.scale = Integer.parseInt(value);
				this.setInitialScale(this.scale);
			}
		} else if (name.equalsIgnoreCase("webclient")) {
			this.iswebclient = Boolean.parseBoolean(value);
		} 
		//设置视频播放属性
		else if (name.equalsIgnoreCase("videoplay")) {
			
			clearCache(true);// 清除缓存
			getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放
			this.setInitialScale(1);// 设置界面默认缩放
			getSettings().setBuiltInZoomControls(false);
			clearHistory();
			getSettings().setAllowFileAccess(true);
			getSettings().setDomStorageEnabled(true);// 设置可以使用本地存储
			getSettings().setJavaScriptEnabled(true);
			getSettings().setLoadWithOverviewMode(true);
			getSettings().setUseWideViewPort(true);
			getSettings().setPluginState(WebSettings.PluginState.ON);// 设置对视频要加载插件支持
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
			// After applying the video settings, the property is still forwarded so ThirdControl
			// records it.
			mControl.setProperty(name, value);
		}else {
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	/**
	 * Waits up to 400 × 50 ms, about 20 seconds, for isFinished. It then runs js whether or not
	 * loading finished. An interrupted sleep is ignored and still uses up one step.
	 */
	public void exec(final String js, final UMEventArgs args) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 等待页面加载完成，最多约20秒
				int count = 400;
				while (!isFinished && count > 0) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {

					}
					count--;
				}
				post(new Runnable() {
					@Override
					public void run() {
						loadUrl("javascript:"+ js);
					}
				});
			}
		}).start();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
