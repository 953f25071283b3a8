/*
 * Pairs a map Marker with the JSON it was added from. getInfo(key) uses optString, so a missing
 * key gives an empty string.
 */
package com.galnovex.uap.um.control.mapview;

import com.amap.api.maps2d.model.Marker;

import org.json.JSONObject;

/**
 * 地图上的标记点及添加它时给出的JSON(坐标、onclick等)
 */
public class MarkerInfo {
	private Marker marker;
	private JSONObject info;

	public MarkerInfo(Marker marker, JSONObject info) {
		this.marker = marker;
		this.info = info;
	}

	public Marker getMarkerObject() {
		return marker;
	}

	public JSONObject getInfo() {
		return info;
	}

	public String getInfo(String key) {
		return info.optString(key);
	}
}
