/*
 * Wraps the AMap 2D MapView and holds two image names, for the location point and for points
 * around it, which other code sets and reads. getAmap hands out the map object.
 */
package com.galnovex.uap.um.control.gaodemapview;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;

/**
 * UMMapView内部的高德2D地图, 记住定位点和周边点所用的图片名
 */
public class GaodeInnerMapView extends MapView {
	private String locationImg = null;
	private String aroundImg = null;

	public GaodeInnerMapView(Context context) {
		super(context);
	}

	public AMap getAmap() {
		return getMap();
	}

	public String getLocationImg() {
		return locationImg;
	}

	public void setLocationImg(String locationImg) {
		this.locationImg = locationImg;
	}

	public String getAroundImg() {
		return aroundImg;
	}

	public void setAroundImg(String aroundImg) {
		this.aroundImg = aroundImg;
	}
}
