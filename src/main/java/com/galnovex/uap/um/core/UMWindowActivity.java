/*
 * An abstract activity base that turns two device inputs into script events: a fling gesture and a
 * strong shake of the accelerometer. setEvent maps the event names "onFling" and "onSensorChanged"
 * to listeners. Setting each listener lazily creates its detector or sensor registration. The
 * lifecycle methods unregister the sensor on pause and stop and register it again on resume. Two
 * static nested listeners reach back to the activity through soft references and call the stored
 * OnEventListener.
 */
package com.galnovex.uap.um.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.OnSimpleEventListener;
import com.galnovex.uap.um.base.UMEventArgs;

import java.lang.ref.SoftReference;

public abstract class UMWindowActivity extends UMActivity {

	private GestureDetector mGestureDetector = null;

	private SensorManager mSensor = null;
	private UMWindowSensorListener mSensorListener = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public String getContextName() {
		return "";
	}
	
	@Override
	public void setEvent(String event, String method) {
		// Names are matched case-insensitively. The event is still passed to the superclass
		// afterward, so the base activity also sees it.
		if (event.equalsIgnoreCase("onSensorChanged")) {
			this.setOnSensorChanged(new OnSimpleEventListener(method));	
		}
		if (event.equalsIgnoreCase("onFling")){
			this.setOnFling(new OnSimpleEventListener(method));
		}
		
		super.setEvent(event, method);
	}
	
	private OnEventListener onFlingListener  = null;
	
	public void setOnFling(OnEventListener onFling){
		onFlingListener = onFling;
		if (mGestureDetector == null){
			// The detector is created only once; later calls only replace the listener.
			mGestureDetector = new GestureDetector(this, new UMWindowGestureListener(this));
		}
	}
	
	private OnEventListener onSensorChangedListener = null;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is fed to the detector before normal dispatch. The return value is still
		// taken from super, so fling detection never consumes touches.
		if (mGestureDetector != null)
			mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	public void setOnSensorChanged(OnEventListener eventListener) {
		onSensorChangedListener = eventListener;
		if (mSensor == null) {
			mSensor = (SensorManager) this.getSystemService(SENSOR_SERVICE);
			mSensorListener = new UMWindowSensorListener(this);
			// Registration happens only on the first call; onResume handles later re-registration.
			mSensor.registerListener(mSensorListener,
					mSensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (mSensor != null) {
			// Re-registers after onPause or onStop removed the listener. This only happens once
			// setOnSensorChanged has created the manager.
			mSensor.registerListener(mSensorListener,
					mSensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		if (mSensor != null){
			mSensor.unregisterListener(mSensorListener);
		}
		
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (mSensor != null){
			mSensor.unregisterListener(mSensorListener);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGestureDetector != null){
			mGestureDetector = null;
		}
	}


	

	private static class UMWindowSensorListener implements SensorEventListener {
		/**
		 * Threshold in m/s² on any single axis. A device lying still reads about 9.8 on one axis,
		 * so only a sharp movement exceeds 14.
		 */
		private static final int SPEED = 14;
		private SoftReference<UMWindowActivity> ctx = null;

		public UMWindowSensorListener(UMWindowActivity from) {
			ctx = new SoftReference<UMWindowActivity>(from);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			int sensorType = event.sensor.getType();
	        float[] values = event.values;
	        
	        if (sensorType == Sensor.TYPE_ACCELEROMETER){
	        	// The soft reference may have been cleared, in which case the reading is ignored.
	        	if ((Math.abs(values[0])>SPEED ||  Math.abs(values[1])>SPEED|| Math.abs(values[2])>SPEED) && ctx!=null && ctx.get() !=null ){
	        		OnEventListener listener = ctx.get().onSensorChangedListener;
					if (listener != null){
						// Shake events carry no sender and no extra values, only the activity.
						listener.onEvent(null, new UMEventArgs(ctx.get()));
					}
	        	}
	        }
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

	}
	
	
	private static class UMWindowGestureListener implements GestureDetector.OnGestureListener{
		private SoftReference<UMWindowActivity> ctx = null;
		
		public UMWindowGestureListener(UMWindowActivity from){
			ctx = new SoftReference<UMWindowActivity>(from);
		}
		
		public boolean onSingleTapUp(MotionEvent e) {
			
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
			
		}

		/**
		 * Reports the fling velocities to the script listener. It returns true only when a
		 * listener was present and called, so the detector treats other flings as unhandled.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			if (ctx!=null && ctx.get()!=null){
				OnEventListener listener  = ctx.get().onFlingListener;
				if (listener != null){
					UMEventArgs eventArgs = new UMEventArgs(ctx.get());
					Log.v("fling", "onFling - " + velocityX + ":" + velocityY);					
					eventArgs.put("velocityX", velocityX);
					eventArgs.put("velocityY", velocityY);
					listener.onEvent(null, eventArgs);
					result = true;
				}
			}else
			{
				result = false;
			}
			
			return result;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
		
	}

}
