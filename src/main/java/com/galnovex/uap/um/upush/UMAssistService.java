/*
 * A background service that calls PushServiceManager.init on every start command. It returns
 * START_STICKY so the system restarts it after killing it, and it refuses binding by returning
 * null.
 */
package com.galnovex.uap.um.upush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galnovex.pushclient.PushServiceManager;

/**
 * 推送辅助service：常驻后台，被系统重启时重新初始化推送客户端
 */
public class UMAssistService extends Service {

	private static final String ACTION = "com.galnovex.uap.um.upush.UMAssistService";

	public static String getAction() {
		return ACTION;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PushServiceManager.init(this);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
