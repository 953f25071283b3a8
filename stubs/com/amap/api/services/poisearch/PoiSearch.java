// Stand-in for the AMap search SDK 2.x (com.amap.api.services), which no served version holds.
// A keyword search asks Android's own Geocoder for places named by the keyword in the city; each
// address becomes a PoiItem. The result reaches the listener later on the main thread, with rCode
// 0 on success and 21 (IO error) when the lookup fails.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	public static class Query {
		private String keyword;
		private String city;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.city = city;
		}

		public String getQueryString() {
			return keyword;
		}

		public String getCity() {
			return city;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);

		void onPoiSearched(PoiResult result, int rCode);
	}

	private Geocoder mGeocoder;
	private Query mQuery;
	private OnPoiSearchListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public PoiSearch(Context context, Query query) {
		mGeocoder = new Geocoder(context);
		mQuery = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener l) {
		mListener = l;
	}

	public void searchPOIAsyn() {
		mGeocoder.getFromLocationName(mQuery.getCity() + mQuery.getQueryString(), 10, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> list) {
				ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
				for (Address a : list) {
					pois.add(new PoiItem(new LatLonPoint(a.getLatitude(), a.getLongitude()), a.getFeatureName(),
							a.getAddressLine(0)));
				}
				final PoiResult result = new PoiResult(mQuery, pois);
				mHandler.post(new Runnable() {
					public void run() {
						mListener.onPoiSearched(result, 0);
					}
				});
			}

			@Override
			public void onError(String message) {
				mHandler.post(new Runnable() {
					public void run() {
						mListener.onPoiSearched(null, 21);
					}
				});
			}
		});
	}
}
