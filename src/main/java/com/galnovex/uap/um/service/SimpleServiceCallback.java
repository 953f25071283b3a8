/*
 * A ServiceCallback that keeps the calling page and its arguments for subclasses, which read them
 * through the getters. execute is empty here, so subclasses supply the success path. error writes
 * into the shared argument object, so the action it runs sees errorcode and errormessage.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONObject;

/**
 * 服务回调的基类: 保存发起调用的页面和参数. 出错时把错误码和错误信息放入参数
 * (errorcode, errormessage), 有error动作时执行它, 否则提示错误信息
 */
public class SimpleServiceCallback implements ServiceCallback {

	private UMActivity mActivity;

	private UMEventArgs mArgs;

	public SimpleServiceCallback(UMActivity ac) {
		this(ac, new UMEventArgs(ac));
	}

	public SimpleServiceCallback(UMActivity ac, UMEventArgs arg) {
		mActivity = ac;
		mArgs = arg;
	}

	public UMActivity getActivity() {
		return mActivity;
	}

	public UMEventArgs getEventArgs() {
		return mArgs;
	}

	@Override
	public void execute(JSONObject data) {
	}

	@Override
	public void error(String code, String msg) {
		mArgs.put("errorcode", code);
		mArgs.put("errormessage", msg);
		// When the error action is absent or empty, the page shows the code and message instead.
		String action = mArgs.getString("error", "");
		if (action.length() > 0)
			mActivity.run(action, mArgs);
		else
			mActivity.showMessage(code, msg);
	}
}
