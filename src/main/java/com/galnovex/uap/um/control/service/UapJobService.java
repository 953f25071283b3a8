/*
 * Schedules repeating local notifications, optionally with a sound, and clears them when one is
 * tapped. addNotification copies the event arguments into an Intent and starts this service.
 * onStartCommand then schedules a task on a shared static Timer; the task first fires after the
 * given delay and then once a day. Each firing plays the given source through the shared XAudio
 * and posts a notification whose tap restarts the service with the dismiss flag. The dismiss path
 * cancels the app's notifications, cancels the timer so every scheduled task stops, and stops
 * playback.
 */
package com.galnovex.uap.um.control.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.XAudio;

import java.util.Timer;
import java.util.TimerTask;

public class UapJobService extends Service {
	/**
	 * Shared by all start requests, so every scheduled notification runs on one timer thread. It
	 * is null after a dismiss until the next request creates a new one.
	 */
	private static Timer			timer	= null;
	private static final String	TIME		= "time";
	private static final String	ICON		= "icon";
	private static final String	TITLE	= "title";
	private static final String	CONTENT	= "content";
	private static final String	TICKERTEXT	= "tickerText";
	private static final String	SRC		= "src";
	private static final String	PLAY		= "play";
	private static final String	DISMISS	= "dismiss";
	/**
	 * Holds the latest request's icon; each task copies it into iconId so that later requests do
	 * not change the icon of earlier schedules.
	 */
	private static int		iconResId;
	/**
	 * Created in onCreate, which the platform runs before any onStartCommand, so both paths there
	 * can use it.
	 */
	private static XAudio		au;

	/**
	 * 清除所有的通知栏信息
	 */

	private void cleanAllNotification() {
		NotificationManager mn = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mn.cancelAll();

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 添加到消息通知栏
	 */
	public static void addNotification(UMEventArgs e,Context context) {
		// Used as the Timer delay in milliseconds before the first notification.
		int time = e.getInt(TIME);
		String tickerText = e.getString(TICKERTEXT);
		String title = e.getString(TITLE);
		String content = e.getString(CONTENT);
		String play = e.getString(PLAY);
		String icon = e.getString(ICON);
		String src = e.getString(SRC);
		
		addNotification(context,time, tickerText, title, content, play, src, icon);
	}

	/**
	 * 添加到消息通知栏
	 */
	private static void addNotification(Context context,int time, String tickerText, String title, String content, String play, String src,
			String icon) {
		// Every value travels as an extra so onStartCommand can read it back, including after the
		// caller's objects are gone.
		Intent intent = new Intent(context, UapJobService.class);
		intent.putExtra(TIME, time);
		intent.putExtra(TICKERTEXT, tickerText);
		intent.putExtra(TITLE, title);
		intent.putExtra(CONTENT, content);
		intent.putExtra(PLAY, play);
		intent.putExtra(SRC, src);
		intent.putExtra(ICON, icon);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		au = new XAudio(this);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		// A null intent carries no request, so nothing is scheduled or dismissed.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		if (intent.getBooleanExtra(DISMISS, false)) {
			cleanAllNotification();
			au.setProperty("stop", "stop");
		} else {
			iconResId = UMAttributeHelper.loadImage(this, intent.getStringExtra(ICON));
			final int iconId = iconResId;
			// 1000 × 24 × 60 × 60 = 86,400,000 ms, which is one day between repeats.
			long period = 1000 * 24 * 60 * 60;
			int delay = intent.getIntExtra(TIME, 0);
			if (timer == null) {
				timer = new Timer();
			}
			// time=0表示立即输出通知。period参数表示一天进行一次输出
			timer.schedule(new TimerTask() {

				@SuppressLint("NewApi")
				@Override
				public void run() {
					Log.v("yyy", "play----");
					// Sound is played only when a source is given; the play value is passed to
					// XAudio as received.
					if (!TextUtils.isEmpty(intent.getStringExtra(SRC))) {
						au.setProperty("src", intent.getStringExtra(SRC));
						au.setProperty("play", intent.getStringExtra(PLAY));
					}

					NotificationManager mn = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

					Notification.Builder builder = new Notification.Builder(UapJobService.this);

					Intent notificationIntent = new Intent(UapJobService.this, UapJobService.class);
					notificationIntent.putExtra(DISMISS, true);
					// Every notification uses request code 0 and the same dismiss intent, so
					// tapping any of them sends the same dismiss request.
					PendingIntent contentIntent = PendingIntent.getService(UapJobService.this, 0, notificationIntent, 0);

					builder.setContentIntent(contentIntent);
					builder.setSmallIcon(iconId);
					builder.setTicker(intent.getStringExtra(TICKERTEXT));
					builder.setContentText(intent.getStringExtra(CONTENT));
					builder.setContentTitle(intent.getStringExtra(TITLE));

					// Auto-cancel removes the tapped notification, and the dismiss request then
					// clears the rest.
					builder.setAutoCancel(true);
					builder.setDefaults(Notification.DEFAULT_ALL);

					Notification notification = builder.build();

					// The id comes from the current time cast to int, so each firing gets a new id
					// and notifications stack instead of replacing each other.
					mn.notify((int) System.currentTimeMillis(), notification);

				}
			}, delay, period);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
