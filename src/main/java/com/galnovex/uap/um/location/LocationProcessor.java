/*
 * Gets a single position fix for a page. location registers a listener on the main looper for the
 * chosen provider and a lifecycle hook on the application; the first fix or the page's destruction
 * removes the updates. The JSON object passed to the callback and bound holds the coordinates as
 * numbers, while the args get them as strings. The hook stays registered after a fix until this
 * page is destroyed.
 */
package com.galnovex.uap.um.location;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.SimpleCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用系统的LocationManager取一次当前位置。
 * 位置放进参数的latitude、longitude，有bindfield时写入上下文的bindfield，然后回调
 */
public class LocationProcessor {

	private UMActivity mContext;

	public LocationProcessor(UMActivity ctx) {
		mContext = ctx;
	}

	/**
	 * 定位请求就是脚本参数本身，定位结果也写回它
	 */
	public UMEventArgs getLocationInfo(UMEventArgs args) {
		return args;
	}

	public void location(final UMEventArgs info, final SimpleCallback callback) {
		final LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		// 有GPS用GPS，否则用网络定位
		String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
				: LocationManager.NETWORK_PROVIDER;
		final LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// 只取一次
				lm.removeUpdates(this);
				// put(String, double) throws only for NaN or infinite values; the empty catch then
				// leaves pos without that key.
				JSONObject pos = new JSONObject();
				try {
					pos.put("latitude", location.getLatitude());
					pos.put("longitude", location.getLongitude());
				} catch (JSONException e) {
				}
				info.put("latitude", String.valueOf(location.getLatitude()));
				info.put("longitude", String.valueOf(location.getLongitude()));
				// bindfield is optional; without it the position reaches only the args and the
				// callback.
				if (info.containkey("bindfield")) {
					mContext.getUMContext().setValue(info.getString("bindfield"), pos);
					mContext.dataBinding();
				}
				// Runs on the main thread, since updates were requested with the main looper; code
				// 0 is the only code sent.
				callback.callback(0, pos);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		// A minimum time and distance of 0 ask for updates as often as the provider gives them;
		// only the first is used.
		lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
		// 没等到位置页面就关了: 页面销毁时注销, 不再持有页面
		final Application app = mContext.getApplication();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				// Destruction of any other activity is ignored, so the hook lives until this page
				// goes.
				if (activity == mContext) {
					lm.removeUpdates(listener);
					app.unregisterActivityLifecycleCallbacks(this);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}
}
