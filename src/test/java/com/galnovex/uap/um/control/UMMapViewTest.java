/*
 * Runs a map control on a C2Screen with location permissions granted and the network provider
 * enabled in Robolectric's shadow LocationManager. Simulated fixes and stubbed Geocoder answers
 * move the main marker and fill the location property. Markers, a track and map clicks are set
 * through properties, and their effects are checked through the screen's calls list and the
 * JavaScript evaluated in its container web view. Private fields are read by reflection to stub
 * the geocoder and to inspect the marker map. Pausing the activity is expected to stop later fixes
 * from changing the control.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Map: the user's place, a coordinate or an address, markers, track, map clicks, keyword search, lifecycle. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class UMMapViewTest {

	/**
	 * Looks only at fields declared on the object's own runtime class, not inherited ones, and
	 * opens private access before reading.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Address address(double lat, double lng, String line) {
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		a.setAddressLine(0, line);
		return a;
	}

	/**
	 * The speed of 1.5 is what the location property is later checked to carry.
	 */
	private static Location fix(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setSpeed(1.5f);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/**
	 * Runs the tasks queued on the main looper, so posted location and geocoder callbacks finish
	 * before the assertions.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void locatesMovesMarksAndFollowsTheScreen() throws Exception {
		// Turns off the map library's network use, so the test runs offline.
		MapsInitializer.setNetworkEnable(false);
		ActivityController<C2Screen> ctl = Robolectric.buildActivity(C2Screen.class).setup();
		C2Screen screen = ctl.get();
		shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		// Enables the same provider that fix stamps on its locations.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		UMMapView map = screen.add(new UMMapView(screen), "map",
				"single=false;around-img=rdiv2;onmapclick=Clicked;city=杭州");
		// The control keeps its Geocoder inside its private mkSearch helper; stubbing that
		// Geocoder makes lookups return the given address.
		Geocoder geocoder = (Geocoder) field(field(map, "mkSearch"), "mGeocoder");
		shadowOf(geocoder).setFromLocation(Arrays.asList(address(30.27, 120.15, "杭州市西湖区")));

		// the user's place: a fix moves the camera and the main marker there; a keyword is looked up around it
		map.setProperty("keyword", "酒店");
		// The keyword was set before this fix, so the keyword search runs around the new position.
		shadowOf(lm).simulateLocation(fix(30.27, 120.15));
		idle();
		assertEquals(new LatLng(30.27, 120.15), map.getMainMarker().getPosition());
		JSONObject loc = new JSONObject(map.getProperty("location"));
		assertEquals(120.15, loc.getDouble("longitude"), 1e-9);
		assertEquals(1.5, loc.getDouble("speed"), 1e-6);
		assertTrue(map.getPoiSearchQuery() != null);
		// The expected toast is the control's not-found message for the keyword search.
		assertEquals("对不起，查询不到……", ShadowToast.getTextOfLatestToast());

		// an address in a city
		shadowOf(geocoder).setFromLocation(Arrays.asList(address(31.23, 121.47, "上海市黄浦区")));
		// The stub is swapped first, so looking up this address in the new city lands at 31.23,
		// 121.47.
		map.setProperty("address", "外滩");
		map.setProperty("city", "上海");
		idle();
		assertEquals(new LatLng(31.23, 121.47), map.getMainMarker().getPosition());
		// posx mirrors the latitude of the position that was set.
		map.setProperty("position", "{\"latitude\":30.5,\"longitude\":120.5}");
		assertEquals("30.5", map.getProperty("posx"));

		// markers with their click, a track, a map click
		map.setProperty("aroundpoi", "[{\"latitude\":30.1,\"longitude\":120.1,\"onclick\":\"showShop\",\"name\":\"一店\"},"
				+ "{\"latitude\":30.2,\"longitude\":120.2,\"name\":\"二店\"}]");
		@SuppressWarnings("unchecked")
		java.util.HashMap<String, com.galnovex.uap.um.control.mapview.MarkerInfo> markers =
				(java.util.HashMap<String, com.galnovex.uap.um.control.mapview.MarkerInfo>) field(map, "mMarkers");
		// Only the first of the two markers has an onclick, and that decides what onMarkerClick
		// returns below.
		assertEquals(2, markers.size());
		Marker shop = null;
		for (com.galnovex.uap.um.control.mapview.MarkerInfo m : markers.values()) {
			// A marker without onclick is not consumed (false); the one with onclick returns true
			// and calls showShop in the page script with a JSON argument.
			if ("一店".equals(m.getInfo("name")))
				shop = m.getMarkerObject();
			else
				assertEquals(false, map.onMarkerClick(m.getMarkerObject()));
		}
		assertEquals(new LatLng(30.1, 120.1), shop.getPosition());
		assertTrue(map.onMarkerClick(shop));
		idle();
		String js = shadowOf((WebView) screen.getContainer().getView()).getLastEvaluatedJavascript();
		assertTrue(js, js.contains("showShop({"));
		map.setProperty("track", "[{\"latitude\":\"30.1\",\"longitude\":\"120.1\"},{\"latitude\":\"30.2\",\"longitude\":\"120.2\"}]");
		// The onmapclick attribute names Clicked, which is recorded with the control id and the
		// clicked latitude.
		map.onMapClick(new LatLng(30.3, 120.3));
		assertEquals("[Clicked:map]", screen.calls.toString());
		assertEquals(30.3, screen.lastArgs().getDouble("latitude", 0), 1e-9);

		// once the screen is paused no more fixes are taken
		ctl.pause();
		// posx still holds 30.5 from the earlier position, so the fix at 10, 10 was ignored after
		// the pause.
		shadowOf(lm).simulateLocation(fix(10, 10));
		idle();
		assertEquals("30.5", map.getProperty("posx"));
		// Stop and destroy end the activity's lifecycle after the test.
		ctl.stop().destroy();
	}
}
