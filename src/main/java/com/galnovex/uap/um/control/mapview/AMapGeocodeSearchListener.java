/*
 * Receives the results of AMap geocoding, reverse-geocoding and POI searches and shows them on the
 * map view of a UMMapView control, and also handles marker clicks. A non-zero result code from
 * either geocode callback is shown as a short toast. Successful geocode and reverse-geocode
 * results move both the camera and the control's main marker, which is restyled with the map
 * view's location image when one is set. POI results are drawn only when their query equals the
 * control's current query, and each new overlay replaces the previous one, which this listener
 * keeps between callbacks.
 */
package com.galnovex.uap.um.control.mapview;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.control.UMMapView;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;

public class AMapGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener,
		PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {

	/**
	 * These three are set once by the constructor; the context is used both for toasts and for
	 * loading marker images.
	 */
	private Context					activity		= null;
	private GaodeInnerMapView		mapView			= null;

	private UMMapView               control        = null;
	public AMapGeocodeSearchListener(Context ctx,UMMapView ctl,GaodeInnerMapView mMapView) {
		super();
		this.activity = ctx;
		this.mapView = mMapView;
		this.control = ctl;
	}

	/**
	 * These values are only stored and returned here; getRegeoMarker takes its image from the map
	 * view instead.
	 */
	private int	locationimage	= 0;
	private int	aroundimage		= 0;
	/**
	 * Holds the overlay currently on the map so the next POI result can remove it.
	 */
	private PoiOverlay	lastPoiOverlay	= null;

	public int getLocationimage() {
		return locationimage;
	}

	public void setLocationimage(int locationimage) {
		this.locationimage = locationimage;
	}

	public int getAroundimage() {
		return aroundimage;
	}
	public void setAroundimage(int aroundimage) {
		this.aroundimage = aroundimage;
	}

	/**
	 * Codes outside 21–32 keep the default message, and so does 31. For example, 23 shows the
	 * connection-timeout text.
	 */
	private void showErrorMessage(int code) {
		String msg = "未知的错误";
		switch (code) {
			case 21:
				msg = "IO 操作异常";
				break;
			case 22:
				msg = "连接异常";
				break;
			case 23:
				msg = "连接超时";
				break;
			case 24:
				msg = "无效的参数";
				break;
			case 25:
				msg = "空指针异常";
				break;
			case 26:
				msg = "url 异常";
				break;
			case 27:
				msg = "未知主机";
				break;
			case 28:
				msg = "服务器连接失败";
				break;
			case 29:
				msg = "协议解析错误";
				break;
			case 30:
				msg = "http 连接失败";
				break;
			case 31:
				msg = "未知的错误";
				break;
			case 32:
				msg = "key 鉴权失败";
				break;
			default:
				break;
		}
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 地理编码结果返回时触发
	 * */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only code 0 counts as success. A success with an empty or null address list does nothing
		// and shows no toast.
		if (rCode != 0) {
			this.showErrorMessage(rCode);
		} else if (result != null
				&& result.getGeocodeAddressList() != null
				&& result.getGeocodeAddressList().size() > 0) {
			// Only the first match is used. The camera and the control's main marker both move
			// to it.
			GeocodeAddress address = result.getGeocodeAddressList().get(0);
			mapView.getAmap().animateCamera(
					CameraUpdateFactory.changeLatLng(UMMapView.convertToLatLng(address.getLatLonPoint())));
			getRegeoMarker().setPosition(UMMapView.convertToLatLng(address
					.getLatLonPoint()));
		}
	}
	/**
	 * Returns the control's existing main marker rather than a new one. The icon is reset on every
	 * call while the map view has a location image; otherwise the marker keeps its current icon.
	 */
	private Marker getRegeoMarker(){
		Marker rs = control.getMainMarker();
		if(mapView.getLocationImg() != null)
			rs.setIcon(BitmapDescriptorFactory.fromResource(UMAttributeHelper.loadImage(activity,
				mapView.getLocationImg())));
		
		return rs;
	}
	/**
	 * 逆地理编码结果返回时触发
	 * */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode != 0) {
			this.showErrorMessage(rCode);
		} else if (result != null
				&& result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			// The formatted address is only checked for null; the camera and marker go to the
			// control's current point, not to a point taken from the result.
			LatLng position = control.getCurrentPoint();
			mapView.getAmap().animateCamera(
					CameraUpdateFactory.changeLatLng(position));
			getRegeoMarker().setPosition(position);
		}

	}

	/**
	 * Detail results are ignored.
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	/**
	 * 兴趣点查询结果返回时触发
	 * */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

		// Unlike the geocode callbacks, a failed POI search shows no message.
		if (rCode == 0) {

			// Results for any query other than the control's current one are dropped, so a late
			// answer to an older search cannot overwrite newer results.
			if (result != null && result.getQuery() != null
					&& result.getQuery().equals(control.getPoiSearchQuery())) {// 是否是同一条

				if (result.getPois() != null && result.getPois().size() > 0) {
					//标注覆盖物
					PoiOverlay poiOverlay = new PoiOverlay(
							mapView.getAmap(), result.getPois());
					// The old overlay is removed before the new one is added, so only one set of
					// POI markers shows. An empty result leaves the old overlay in place.
					if (lastPoiOverlay != null) {
						lastPoiOverlay.removeFromMap();
					}
					poiOverlay.addToMap();
					lastPoiOverlay = poiOverlay;
					// Called after addToMap so the camera frames all of the newly added POIs.
					poiOverlay.zoomToSpan();
				} else {
					Toast.makeText(activity, "对不起，查询不到……", Toast.LENGTH_LONG)
							.show();
				}
			}
		}

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Toast.makeText(activity, "marker - " + marker.getId(),
				Toast.LENGTH_SHORT).show();
		// Returning false lets the map's default marker-click handling run after the toast.
		return false;
	}
}
