package com.galnovex.uap.um.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.log.ULog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ServiceRuntime {

	private static final Uri hosturi = Uri.parse("content://com.galnovex.uap.setting.provider/host/");

	/**
	 * Reads the lowercase "host" key, which is a separate preference entry from the "HOST" key
	 * that getHostEx reads; an empty value gives a fixed default.
	 */
	public static String getHost(Context con){
        String host=con.getSharedPreferences("umservice_configure",
				Activity.MODE_PRIVATE).getString("host", "");
        if("".equals(host)){
            host ="http://10.11.98.93:8080/";
        }else{
            con.getSharedPreferences("umservice_configure",
                    Activity.MODE_PRIVATE).getString("port", "80");
        }

		return host;
	}

	private static  String getHostEx(Context context,boolean isError)throws UMServiceException {
		
		String host = "";
		String port = "";
		 host = context.getSharedPreferences("umservice_configure",
		 Activity.MODE_PRIVATE).getString("HOST", "");  //优先使用已经设置的地址
		 
		
		// When SettingHelper returns null, host stays empty and is handled by the checks below.
		if (Common.isEmpty(host)) { //如果没值则使用原来的方法
            SettingInfo info = null;

            info = SettingHelper.getSetting(context);

            if (info != null) {
                host = info.getHost();
                port = info.getPort();
                ApplicationContext.setHttps(info.isHttps());
            }

        }else{
        	  // In strict mode PORT has no default, so an unset PORT leads to the port exception
        	  // below.
        	  if(isError){ //出错时不使用默认端口，未设置则报错
        	  port = context.getSharedPreferences("umservice_configure",
        			  Activity.MODE_PRIVATE).getString("PORT", "");
        	  }else{
        		  port = context.getSharedPreferences("umservice_configure",
            			  Activity.MODE_PRIVATE).getString("PORT", "80");	  
        	  }
        	  
        	  // Each call that uses the stored HOST resets the MA SSO token to an empty string.
        	  ApplicationContext.getCurrent(context).setMASsotoken("");
        	
        }

		if (Common.isEmpty(host)) {

			if (isError){
				throw new UMServiceException("请设置服务器地址");
				}else{
				return "";
			}
		}
		
		// In non-strict mode an empty port, including one from SettingInfo, becomes 80.
		if (Common.isEmpty(port)) {
			if (isError){
			throw new UMServiceException("请设置服务器端口");
			}else{
			 port = "80";
			}
		}
		 if (ApplicationContext.getHttps()) {
            host = "https://" + host + ":" + port + "/";
        } else {
            host = "http://" + host + ":" + port + "/";
        }

		return host;
	}
	/**
	 * Swallows the exception, so a missing host and a missing port both come back as "".
	 */
	public static String getHostEx(Context context){
		try {
			return getHostEx(context,false);
		} catch (UMServiceException e) {
		}
		return "";
	}
	public static String callHttpRequest(Activity context,
			String host, JSONObject data, String tp,
			boolean isSync, ServiceCallback callbackObject, int timeout) {
		String url = "";
		boolean isUMctx = context instanceof UMActivity;
		if (data == null)
			data = new JSONObject();
		HashMap<String, String> parameters = new HashMap<String, String>();

		try {
			// Any host starting with "http" is taken as a full URL; otherwise, for example,
			// "api/x" becomes the strict base URL followed by "api/x", and a missing setting
			// throws into the catch below.
			if (host.startsWith("http"))
				url = host;
			else
				url = ServiceRuntime.getHostEx(context, true) + host;

			parameters.put("tp", tp);
			if (data.has("mauploadpath")) {
				parameters.put("mauploadpath",data.getString("mauploadpath"));
			}
            // The whole payload travels as one JSON string in the "data" parameter.
            parameters.put("data", data.toString());
				// 输出日志
				if (ULog.isLogable()) {
					ULog.logRequest("url : " + url);
					Iterator item = data.keys();
					while (item.hasNext()) {
						String key = item.next().toString();
						ULog.logRequest(key + " : " + data.optString(key));
					}
				}
			if (isUMctx) {
				((UMActivity) context).ShowSpinner();
			}
			if (isUMctx) {
				new ServiceProxy(context).start(
						url,
						parameters,
						callbackObject,
						isSync,
						timeout,
						(UMActivity) context);
			} else {
				new ServiceProxy(context).start(
						url,
						parameters,
						callbackObject,
						isSync,
						timeout, null);
			}
			// "success" means the request was handed to ServiceProxy, not that it has finished.
			return "success";
		} catch (Exception e) {
			Log.w(
					"UMService.callAction",
					url
							+ "("
							+ (isSync == true ? "sync" : "async")
							+ ")");
			Log.w("UMService.callAction", parameters.toString());
			Log.w("UMService.callAction", e.getMessage());
			// callbackObject must be non-null, or this error report throws from inside the catch.
			callbackObject.error("9999", e.getMessage());
		}

		return "error";

	}
}
