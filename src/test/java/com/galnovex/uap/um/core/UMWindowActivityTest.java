/*
 * Checks that window events on the draft-edit screen run the action named for them through
 * setEvent. A hard shake from the accelerometer and a fling gesture both run the submit action,
 * and laying out the window page reports the new size to a listener. It reuses the Probe from
 * UMActivityTest to record the actions.
 */
package com.galnovex.uap.um.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import nc.bs.oa.oama.ecm.AppTestRunner;

/** Window events on the draft-edit screen: shake, fling and size change. */
@RunWith(AppTestRunner.class)
public class UMWindowActivityTest {

	@Test
	public void shakeAndFlingRunTheirActionAndResizeIsReported() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the screen opens, so it exists when the screen looks
		// for one to listen to.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		UMActivityTest.Probe act = UMActivityTest.open(null);
		// Both events name OnSubmitBtnClick. The recorded entry shows NULL because no control
		// drives these events.
		act.setEvent("onSensorChanged", "OnSubmitBtnClick");
		act.setEvent("onFling", "OnSubmitBtnClick");

		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Gravity alone along z runs nothing. Adding 20 on x makes it a shake, which runs the
		// action once.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, 0, 9.8f }).build());
		assertEquals(0, act.ran.size());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 20f, 0, 9.8f }).build());
		assertEquals("[submit NULL]", act.ran.toString());

		// A down, a move and an up that travel 500 pixels to the right within 40 ms make a
		// rightward fling. The action runs a second time, and velocityX is positive.
		long t = SystemClock.uptimeMillis();
		act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 600, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 600, 600, 0));
		assertEquals("[submit NULL, submit NULL]", act.ran.toString());
		assertTrue(((Float) act.lastArgs.get("velocityX")) > 0);

		final List<String> sizes = new ArrayList<String>();
		act.setSizeChangeListener(new OnUMActivitySizeChangeListener() {
			public void OnUMActivitySizeChange(UMActivity a, int w, int h, int oldw, int oldh) {
				sizes.add(w + "x" + h);
			}
		});
		// Laying the window page out at 300 by 400 reports the change to the listener exactly
		// once.
		act.getWindowPage().layout(0, 0, 300, 400);
		assertEquals("[300x400]", sizes.toString());
	}
}
