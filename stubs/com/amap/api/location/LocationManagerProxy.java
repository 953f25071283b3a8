// Stand-in for the AMap location SDK 1.x (com.amap.api.location), which no served version holds.
// Location requests go to Android's own LocationManager (network provider for "lbs"); each fix is
// handed to the listener as an AMapLocation. A negative interval asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;

public class LocationManagerProxy {
	private LocationManager mManager;
	private HashMap<AMapLocationListener, LocationListener> mListeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener l) {
		removeUpdates(l);
		final boolean single = minTime < 0;
		LocationListener inner = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (single) {
					removeUpdates(l);
				}
				l.onLocationChanged(new AMapLocation(location));
			}
		};
		mListeners.put(l, inner);
		String p = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		mManager.requestLocationUpdates(p, Math.max(minTime, 0), minDistance, inner, Looper.getMainLooper());
	}

	public void removeUpdates(AMapLocationListener l) {
		LocationListener inner = mListeners.remove(l);
		if (inner != null) {
			mManager.removeUpdates(inner);
		}
	}
}
