/*
 * Turns a script call's arguments into a JSON request body and sends it through
 * ServiceRuntime.callHttpRequest, whose reply goes to a ServiceCallback. callAction marks entry
 * with RTHelper, collects the arguments into data, picks the callback, makes the request, and then
 * marks exit. post makes the same call.
 */
package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.ServiceCallback;
import com.galnovex.uap.um.service.ServiceRuntime;
import com.galnovex.uap.um.service.UMDefaultService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UAP移动服务脚本支持的服务端调用组件
 *
 * 参数:
 * 		tp	String	服务端动作
 * 		url	String	服务地址: 以http开头时直接使用, 否则为服务器(设置中的HOST:PORT)下的路径, 默认为空
 * 		callback_object	ServiceCallback	返回数据的处理者, 默认为UMDefaultService
 * 		callback, error, contextmapping, autoDataBinding	见UMDefaultService
 * 		isSync	boolean	在UI线程中同步调用, 默认false
 * 		timeout	int	超时毫秒数, 默认30000
 * 其余可以转为json的参数作为data一起发送
 */
public class UMService {

	public static String callAction(UMEventArgs args) {
		RTHelper.enterService(UMService.class, "callAction", args);
		UMActivity ctx = args.getUMActivity();
		JSONObject data = new JSONObject();
		for (String key : args.keySet()) {
			Object value = args.get(key);
			if (value instanceof String)
				value = args.getString(key);
			// Other kinds of value are left out of the body, such as a callback_object that is not
			// JSON. Control keys such as url, tp and isSync are text or booleans, so they are sent
			// too. A put that throws only drops that key.
			if (value instanceof String || value instanceof Number || value instanceof Boolean
					|| value instanceof JSONObject || value instanceof JSONArray) {
				try {
					data.put(key, value);
				} catch (Exception e) {
				}
			}
		}
		Object cbobj = args.get("callback_object");
		ServiceCallback cbObject;
		if (cbobj instanceof ServiceCallback) {
			cbObject = (ServiceCallback) cbobj;
		} else {
			cbObject = new UMDefaultService(ctx, args);
		}
		// The string that callHttpRequest returns is passed back unchanged, and timeout falls back
		// to 30000 ms when it is not set.
		String rs = ServiceRuntime.callHttpRequest(ctx, args.getString("url", ""), data,
				args.getString("tp", ""), args.getBoolean("isSync", false), cbObject,
				args.getInt("timeout", 30000));
		RTHelper.exitService(UMService.class, "callAction", args);
		return rs;
	}

	public static String post(UMEventArgs args) {
		return callAction(args);
	}
}
