/*
 * The callback UMService uses when no callback_object is given. On success it reads contextmapping
 * and autoDataBinding from the call's arguments and writes the reply into the page's XJSON context
 * through syncContext. It then passes the arguments to RTHelper.execCallBack. Errors are handled
 * by the base class.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.runtime.RTHelper;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 默认的服务回调: 把服务端返回的数据同步到页面的context, 重新绑定后执行callback动作
 */
public class UMDefaultService extends SimpleServiceCallback {

	public UMDefaultService(UMActivity ac) {
		super(ac);
	}

	public UMDefaultService(UMActivity ac, UMEventArgs arg) {
		super(ac, arg);
	}

	@Override
	public void execute(JSONObject data) {
		UMEventArgs args = getEventArgs();
		syncContext(data, getActivity(), args.getString("contextmapping", ""), args.getBoolean("autoDataBinding", true));
		RTHelper.execCallBack(args);
	}

	/**
	 * 同步返回数据到context
	 * @param contextmapping	"none"不同步; 为空时返回数据的各字段合并到context根上; 否则整体放到该字段下
	 * @param autoDataBinding	同步后是否刷新绑定的控件
	 */
	public void syncContext(JSONObject data, UMActivity ctx, String contextmapping, boolean autoDataBinding) {
		if ("none".equals(contextmapping) || data == null)
			return;
		XJSON json = ctx.getUMContext();
		// With an empty mapping, the reply {"a":1,"b":2} sets the context keys a and b. With the
		// mapping "user", the whole reply is stored under user.
		if (contextmapping == null || contextmapping.length() == 0) {
			Iterator<?> keys = data.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				json.setValue(key, data.opt(key));
			}
		} else {
			json.setValue(contextmapping, data);
		}
		ctx.setUMContext(json, autoDataBinding);
	}
}
