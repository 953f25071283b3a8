/*
 * Schedules a notification through UapJobService.addNotification with time 300. It then takes the
 * service intent that call started and replays it into a service built by Robolectric. The test
 * checks that the notification appears only after the wait and that replaying its content intent
 * removes it. A final start with a null intent must complete without throwing.
 */
package com.galnovex.uap.um.control.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UapJobServiceTest {

	@Test
	public void notificationComesAfterTheDelayAndTappingItClearsIt() throws Exception {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		final ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		UMEventArgs args = new UMEventArgs(page);
		args.put("time", 300);
		args.put("title", "Meeting");
		args.put("content", "Budget review at 10:00");
		args.put("tickerText", "Meeting soon");
		args.put("icon", "none");
		args.put("src", "");
		UapJobService.addNotification(args, page);
		// addNotification only records a start request, so the intent is read from the shadow
		// application and run by hand.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(UapJobService.class, started).create().startCommand(0, 1);
		long start = System.currentTimeMillis();
		assertEquals(0, notifications.size());
		// await polls until the notification is posted; the 250 ms lower bound sits below the 300
		// passed as time.
		ServerPage.await(() -> notifications.size() == 1);
		assertEquals(true, System.currentTimeMillis() - start >= 250);
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("Meeting", shadowOf(n).getContentTitle().toString());

		// A tap is simulated by replaying the intent saved in the notification's PendingIntent.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		Robolectric.buildService(UapJobService.class, tap).create().startCommand(0, 2);
		assertEquals(0, notifications.size());

		// a sticky restart after the process was killed brings no intent
		Robolectric.buildService(UapJobService.class).create().get().onStartCommand(null, 0, 3);
	}
}
