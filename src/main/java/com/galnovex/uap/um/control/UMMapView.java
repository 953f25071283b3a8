/*
 * Wraps an AMap 2D map in a LinearLayout and exposes it as a scriptable control. Named string
 * properties set through setProperty drive location requests, forward and reverse geocoding,
 * keyword POI search, nearby markers and track polylines; names not matched here, and all events,
 * go to the ThirdControl delegate. Each location fix, and each position property, writes the
 * shared mPoint, which is then reverse-geocoded asynchronously; geocode and POI results go to
 * AMapGeocodeSearchListener. Markers built from JSON are kept in mMarkers so a click can find the
 * JSON and call a script function, and map clicks are raised as onmapclick events.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.control.mapview.AMapGeocodeSearchListener;
import com.galnovex.uap.um.control.mapview.MarkerInfo;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.core.JSCore;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMMapView extends LinearLayout implements UMControl, AMap.OnMarkerClickListener, AMap.OnMapClickListener, IActivityEvents{

	private final static String ON_CLICK = "onclick";//marker click
	private final static String ON_MAP_CLICK = "onmapclick";//map click
	private static final String MARKER_ON_CLICK_PARAM_NAME = "marker";
	private final static String POSITION = "position"; // 当前位置
	private final static String LOCATION = "location";
	private final static String POSX = "posx";
	private final static String POSY="posy";
	private final static String SPEED="speed";
	public final static String LATITUDE = "latitude";//纬度
	public final static String LONGITUDE = "longitude";//经度
	private final static String KEYWORD = "keyword";
	private final static String ADDRESS = "address";
	private final static String CITY = "city";
	private final static String AROUND_POSITION = "aroundpoi";
	private final static String IS_SINGLE = "single";
	private final static String AUTO = "auto";

	ThirdControl mControl = new ThirdControl(this);
	private GaodeInnerMapView mMapView = null;
	private LocationManagerProxy mLocationManagerProxy = null;
	/**
	 * Starts at -123456 on both axes so gotoByPosition, which skips any coordinate below -1, sends
	 * no query until both latitude and longitude have been set.
	 */
	private LatLonPoint mPoint = new LatLonPoint(-123456, -123456);
	private AMapLocation mLocation = null;
	private GeocodeSearch mkSearch = null;
	private AMapGeocodeSearchListener mSearchListener = null;
	/**
	 * When not empty, every location fix also starts a POI search for this text.
	 */
	String keyword ="";
	boolean haskey=false;
	PoiSearch.Query mQuery =null;
	private int trackColor = Color.RED;
	private int trackwidth = 5;

	// 主轨迹点
	private Marker main = null;
	
	/**
	 * The address must be set before the city, since only setting the city starts a geocode, and
	 * only when both are non-empty.
	 */
	private String city = "";
	private String addr = "";
	
	/**
	 * True asks for one fix (interval -1); false asks for repeated fixes every 3000 ms.
	 */
	private boolean isSingle = true;

	String actionid ="";
	String userid ="";
	
	/**
	 * Keyed by Marker.getId(), so a click callback can get back the JSON the marker was built
	 * from.
	 */
	private HashMap<String, MarkerInfo> mMarkers = new HashMap<String, MarkerInfo>();
	
	public PoiSearch.Query getPoiSearchQuery() {
		return mQuery;
	}

	public UMMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public UMMapView(Context context) {
		this(context,null);
	}
	
	private void initView(Context ctx){
		mMapView = new GaodeInnerMapView(ctx);
		// No saved state exists for a view built in code, so null is passed.
		mMapView.onCreate(null);
		mMapView.setFocusable(true);
		mMapView.setClickable(true);
		mMapView.getAmap().setOnMarkerClickListener(this);
		mMapView.getAmap().setOnMapClickListener(this);
		this.addView(mMapView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mkSearch = new GeocodeSearch(ctx);
		mSearchListener = new AMapGeocodeSearchListener(ctx, this, mMapView);
		// The same listener also receives POI search results (see the location listener), and it
		// gets this view and the map so it can act on them.
		mkSearch.setOnGeocodeSearchListener(mSearchListener);
		mLocationManagerProxy = LocationManagerProxy
				.getInstance(ctx);
		
	}
	
	/**
	 * Created lazily, anchored at its center, and the same marker is returned on every later call.
	 */
	public Marker getMainMarker() {
		if (main == null) {
			main = mMapView.getAmap().addMarker(
					new MarkerOptions().anchor(0.5f, 0.5f).icon(
							BitmapDescriptorFactory
									.defaultMarker(0)));
		}
		return main;
	}
	
	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}
	
	public void getLocation(){
		try {
			// Uses the "lbs" provider with a 10 m minimum distance; the interval is -1 for a
			// single fix, else 3000 ms.
			mLocationManagerProxy.requestLocationData(
					"lbs", isSingle ? -1 : 3000, 10f,
					locationListener);// 仅在网络下定位
		} catch (Exception ex) {
			// A failing request is shown to the user as a toast instead of being thrown.
			Toast.makeText(getContext(), "Error - " + ex.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void stopLocation() {
		if(mLocationManagerProxy!=null)
		mLocationManagerProxy.removeUpdates(locationListener);
	}

	@Override
	public void setProperty(String name, String value) {
		// The value is ignored; any set of "auto" starts a location request.
		if (name.equalsIgnoreCase(AUTO)) { // 定位到当前位置
			getLocation();
		}
		else if(name.equalsIgnoreCase(IS_SINGLE)){
			// Only "false", in any case, turns off single mode; for example "no" keeps it on.
			isSingle = !value.equalsIgnoreCase("false");
		}
		else{
			// Expects JSON such as {"latitude":30.1,"longitude":120.2}; a parse error is ignored
			// and leaves mPoint unchanged.
			if (name.equalsIgnoreCase(POSITION)) {
				try {
					JSONObject pos = new JSONObject(value);
					mPoint.setLatitude(pos.optDouble(LATITUDE));
					mPoint.setLongitude(pos.optDouble(LONGITUDE));
					gotoByPosition();
				} catch (Exception ex) {
				}
			}
			// posx sets latitude and posy longitude; each one calls gotoByPosition, so the first
			// call is skipped while the other axis still holds its starting value.
			if (name.equalsIgnoreCase(POSX)) {
				try {
					mPoint.setLatitude(Double.parseDouble(value));
					gotoByPosition();
				} catch (Exception ex) {
				}

			} else if (name.equalsIgnoreCase(POSY)) {
				try {
					mPoint.setLongitude(Double.parseDouble(value));
					gotoByPosition();
				} catch (Exception ex) {
				}

			}else if(name.equalsIgnoreCase(ADDRESS)){
				addr = value;
			}else if(name.equalsIgnoreCase(CITY)){
				city = value;
				if(!city.equalsIgnoreCase("") && !addr.equalsIgnoreCase("")){
					gotoByAddressAndCity(addr, city);
				}
			} else {
				// Falls through to the chain below, so "keyword" also reaches mControl.setProperty
				// in its final else.
				if (name.equalsIgnoreCase(KEYWORD)) {
					keyword=value;
					getLocation();
				}
				if (name.equalsIgnoreCase(AROUND_POSITION)) {// 周边兴趣点
					setNearbyData(value);
				} else if (name.equalsIgnoreCase("location-img")) {
					mMapView.setLocationImg(value);
				} else if (name.equalsIgnoreCase("around-img")) {
					mMapView.setAroundImg(value);
				} else if (name.equalsIgnoreCase("track")) { // 画寻踪
					setTrack(value);
				}else if(name.equalsIgnoreCase("trackcolor")){
					// An unparsable color string throws out of this method, since nothing here
					// catches it.
					trackColor = Color.parseColor(value);
				}else if(name.equalsIgnoreCase("trackwidth")){
					trackwidth = Integer.parseInt(value);
				}
				else {
					mControl.setProperty(name, value);
				}
			}
		}
	}
	
	public void gotoByAddressAndCity(String address,String city) {
		if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(city)) {
			GeocodeQuery query = new GeocodeQuery(address, city);
			// 异步查询
			mkSearch.getFromLocationNameAsyn(query);
		}
	}
	
	private void gotoByPosition(){
		if(mPoint.getLatitude() < -1 || mPoint.getLongitude() < -1) return;
		// Asks for the address within 200 m of mPoint, taking the point as AMap coordinates.
		RegeocodeQuery query = new RegeocodeQuery(mPoint,200f,
				GeocodeSearch.AMAP);
			  
		// 异步查询
		mkSearch.getFromLocationAsyn(query);
	}

	private AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// Kept so getProperty("location") can report the speed of the last fix.
				mLocation = amapLocation;
				double geoLat = amapLocation.getLatitude();
				double geoLng = amapLocation.getLongitude();

				mPoint.setLatitude(geoLat);
				mPoint.setLongitude(geoLng);
				gotoByPosition();
				// 有关键字时在当前城市里查找兴趣点
				if (!TextUtils.isEmpty(keyword)) {
					// Searches within the city property, which stays empty unless it has been set.
					mQuery = new PoiSearch.Query(keyword, "", city);
					PoiSearch search = new PoiSearch(getContext(), mQuery);
					search.setOnPoiSearchListener(mSearchListener);
					search.searchPOIAsyn();
				}
			}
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


	@Override
	public void setProperty(UMAttributeSet params) {
		// The single flag is handled here before the rest of the set is passed to mControl.
		if(params.containsKey(IS_SINGLE))
			setProperty(IS_SINGLE,params.pop(IS_SINGLE));
		
		mControl.setProperty(params);
	}

	// 绘制轨迹
	public void setTrack(String value) {
		try {
			// Fixed room for 100 points; a longer array returns before anything is drawn.
			LatLng[] pt = new LatLng[100];
			JSONArray jsonArray =new JSONArray(value);
			if (jsonArray.length()>100) { // 点太多则不绘制
				return;
			} else {
				int i=0;
				for (i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = (JSONObject) jsonArray.get(i);
					String latitude = temp.getString("latitude");
					String longitude = temp.getString("longitude");
					pt[i] = new LatLng(Double.parseDouble(latitude),
							Double.parseDouble(longitude));
				}
				// Draws n-1 separate two-point segments: 3 points give segments 0-1 and 1-2, while
				// 0 or 1 point draws nothing.
				for (i = 0; i <  jsonArray.length() - 1; i++) {
					mMapView.getAmap().addPolyline(
							new PolylineOptions().add(pt[i], pt[i + 1])
									.color(trackColor).width(trackwidth));
				}
			}
		} catch (Exception e) {
			// All parsing finishes before drawing begins, so a bad entry draws no segments at all.
			e.printStackTrace();
		}
	}

	// 设置周边兴趣点
	public void setNearbyData(String value) {
		try {
			JSONArray jsonArray =new JSONArray(value);
			// Runs only after the JSON parses, so invalid input keeps the existing markers.
			clearMarker();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.optJSONObject(i);
				// Entries that are not objects are skipped.
				if (temp == null) {
				} else {
					addMarker(temp);
				}
			}
		} catch (JSONException e) {
		}
	}

	// 添加标记点
	public Marker addMarker(JSONObject markerInfo)
	{

		LatLng position = new LatLng(markerInfo.optDouble(LATITUDE), markerInfo.optDouble(LONGITUDE));
		MarkerOptions makerOp = new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(UMAttributeHelper.loadImage(getContext(), mMapView.getAroundImg())));
		Marker item = mMapView.getAmap().addMarker(makerOp);
		item.setVisible(true);
		item.setPosition(position);
		// The full JSON is stored so onMarkerClick can read its onclick entry.
		mMarkers.put(item.getId(), new MarkerInfo(item, markerInfo));
		return item;
	}

	@Override
	public String getProperty(String name) {
		String s = "";
		if (name.equalsIgnoreCase(LOCATION)) {
			JSONObject location = new JSONObject();
			try{
				location.put(LATITUDE, mPoint.getLatitude());
				location.put(LONGITUDE, mPoint.getLongitude());
				// Before the first fix mLocation is null; the exception is swallowed, so the
				// result holds only latitude and longitude.
				location.put(SPEED, mLocation.getSpeed());
			}catch(Exception ex){}
			s = location.toString();
		} else if (name.equalsIgnoreCase("POSX")) {
			// Before any position is known, this returns -123456.0.
			s = "" + mPoint.getLatitude();
		} else if (name.equalsIgnoreCase("POSY")) {
			s = "" + mPoint.getLongitude();
		} else {
			s = mControl.getProperty(name);
		}
		return s;
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	/**
	 * 把LatLng对象转化为LatLonPoint对象
	 * 
	 */
	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}

	/**
	 * 把LatLonPoint对象转化为LatLng对象
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	///////////////////////// 标记点api///////////////////////////////////////
	
	public MarkerOptions getMarkerFromPosition(LatLng point, String image, String snippet)
	{
		BitmapDescriptor bitmap;
		if(TextUtils.isEmpty(image)){
			bitmap = BitmapDescriptorFactory.defaultMarker();
		}else{
			bitmap = BitmapDescriptorFactory.fromResource(UMAttributeHelper.loadImage(getContext(), image));
		}
		
		// Only builds the options as a draggable marker; the caller must add it to the map.
		MarkerOptions rs =  new MarkerOptions().anchor(0.5f, 0.5f).position(point).snippet(snippet).draggable(true).icon(bitmap);
		return rs;
	}
	
	public LatLng getCurrentPoint(){
		return convertToLatLng(mPoint);
	}
	
	public void clearMarker(){
		Marker key = null;
		Iterator<String> iterator = mMarkers.keySet().iterator();  
		while(iterator.hasNext()){
			// Removes each map marker first; mMarkers is cleared after the loop because
			// removeMarker does not touch the map of entries.
			key = mMarkers.get(iterator.next()).getMarkerObject();
			removeMarker(key);
		}
		mMarkers.clear();
	}
	
	public void removeMarker(Marker key){
		key.remove();
		mMapView.getAmap().invalidate();
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		MarkerInfo mInfo = mMarkers.get(marker.getId());
		// Markers not made by addMarker, such as the main marker, return false so the map keeps
		// its default click handling.
		if (mInfo == null) {
			return false;
		}
		boolean hasEvent = false;
		// The onclick value in the marker JSON names the script function to call.
		String funcName =  mInfo.getInfo(ON_CLICK);
		if (TextUtils.isEmpty(funcName)) {
			hasEvent = false;
		} else { // 点位上有click
			preformMarkerClick(funcName,mInfo.getInfo());
			hasEvent = true;
		}
		return hasEvent;
	}
	
	private void preformMarkerClick(String funcName, JSONObject markerJSON) {
		if (markerJSON == null)
			markerJSON = new JSONObject();
		// The name "test" shows the marker JSON in a toast instead of calling a script.
		if(funcName.equals("test")){
			Toast.makeText(getContext(), "marker - " + markerJSON.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The script function receives this view and the marker JSON, or an empty object if the
		// JSON was null.
		JSCore.execJsMethod(JSCore.getMethodName(funcName), this , markerJSON);
	}
	
	@Override
	public void onMapClick(LatLng latLng) {
		// Requires the view's context to be a UMActivity, or the cast throws.
		UMEventArgs args = UMEventArgs.obtain((UMActivity)getContext());
		args.put(LATITUDE, latLng.latitude);
		args.put(LONGITUDE,latLng.longitude);
		mControl.onEvent(ON_MAP_CLICK, this, args);
	}


	//////////////// page event//////////////////////

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		// Location updates stop on pause, and onResume does not start them again.
		mMapView.onPause();
		stopLocation();
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// Stops updates before destroying the map so no more fixes reach the listener.
		stopLocation();
		mMapView.onDestroy();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

}
