/*
 * Opens a page holding one full-screen UMMapView, registered under the id "map". Each intent extra
 * is copied onto the map as a property named by the extra's key.
 */
package com.galnovex.uap.um.control;

import android.os.Bundle;

import com.galnovex.uap.um.core.UMActivity;

/**
 * 地图页面：一个铺满的UMMapView，启动参数(UMDevice.gotoMapView)逐个作为地图的属性
 */
public class UMMapActivity extends UMActivity {

	public static final String MAP_ID = "map";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onInit is called directly from onCreate, after the base class has run.
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		UMMapView map = new UMMapView(this);
		setContentView(map);
		registerControl(MAP_ID, map);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				// Bundle.getString returns null for an extra that is not a string, so such a key
				// reaches the map with a null value.
				map.setProperty(key, extras.getString(key));
			}
		}
	}

	@Override
	public String getContextName() {
		return "";
	}

	@Override
	public String getNameSpace() {
		return "com.galnovex.uap.um.control";
	}

	@Override
	public String getControllerName() {
		return "UMMapActivity";
	}
}
