/*
 * Starts and stops the push client for this device. registerDevice sets the client's debug mode
 * and server address, initializes it and starts the assist service through a package-scoped
 * intent. It can also set the activity class opened from notifications. removeDevice only stops
 * that assist service, using the same intent.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.content.Intent;

import com.galnovex.pushclient.PushServiceManager;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.upush.UMAssistService;

public class UMPush {

	/**
	 * 注册推送服务
	 * 
	 * @param args
	 */
	public static void registerDevice(UMEventArgs args) {
		boolean debugMode = args.getBoolean("debugMode", false);
		PushServiceManager.setDebugMode(debugMode);
		// host comes from the argument, else from the HOST entry in the umservice_configure
		// preferences, else a built-in default; port defaults to 50000.
		String host = args.getString("host", args.getUMActivity().getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).getString("HOST", "172.20.6.241"));
		int port = args.getInt("port", 50000);
		PushServiceManager.setAddress(host, port);
		// 初始化 推送服务
		PushServiceManager.init(args.getUMActivity());
		// 启动推送辅助service
		Intent intent = new Intent(UMAssistService.getAction());
		// Setting the package makes the service intent explicit to this app, which newer Android
		// releases require for startService.
		intent.setPackage(args.getUMActivity().getPackageName());
		args.getUMActivity().startService(intent);
		// notificationPage must be a fully qualified class name; an unknown name is only logged
		// and the notification activity is left unset.
		if (!"".equals(args.getString("notificationPage", ""))) {
			try {
				PushServiceManager.setNotificationActivity(Class
						.forName(args.getString("notificationPage")));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 停止推送辅助service
	 * 
	 * @param args
	 */
	public static void removeDevice(UMEventArgs args) {
		Intent intent = new Intent(UMAssistService.getAction());
		intent.setPackage(args.getUMActivity().getPackageName());
		args.getUMActivity().stopService(intent);
	}

}
