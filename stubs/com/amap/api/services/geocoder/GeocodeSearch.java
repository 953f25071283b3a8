// Stand-in for the AMap search SDK 2.x (com.amap.api.services), which no served version holds.
// Geocoding goes to Android's own Geocoder; the result reaches the listener later on the main
// thread, with rCode 0 on success and 21 (IO error) when the lookup fails.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private Geocoder mGeocoder;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener mListener;

	public GeocodeSearch(Context context) {
		mGeocoder = new Geocoder(context);
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
		mListener = l;
	}

	/**
	 * Only the point is used; the stub RegeocodeQuery drops the search radius that the AMap SDK
	 * applies.
	 */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		LatLonPoint p = query.getPoint();
		mGeocoder.getFromLocation(p.getLatitude(), p.getLongitude(), 1, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> list) {
				String text = list.isEmpty() ? null : list.get(0).getAddressLine(0);
				final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(text));
				mHandler.post(new Runnable() {
					public void run() {
						mListener.onRegeocodeSearched(result, 0);
					}
				});
			}

			@Override
			public void onError(String message) {
				mHandler.post(new Runnable() {
					public void run() {
						mListener.onRegeocodeSearched(null, 21);
					}
				});
			}
		});
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		// The city is put in front of the name as one search string, whereas the AMap SDK keeps
		// the city as a separate limit on the search.
		mGeocoder.getFromLocationName(query.getCity() + query.getLocationName(), 5, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> list) {
				List<GeocodeAddress> out = new ArrayList<GeocodeAddress>();
				for (Address a : list) {
					out.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
				}
				final GeocodeResult result = new GeocodeResult(out);
				mHandler.post(new Runnable() {
					public void run() {
						mListener.onGeocodeSearched(result, 0);
					}
				});
			}

			@Override
			public void onError(String message) {
				mHandler.post(new Runnable() {
					public void run() {
						mListener.onGeocodeSearched(null, 21);
					}
				});
			}
		});
	}
}
