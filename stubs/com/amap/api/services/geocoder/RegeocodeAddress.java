// Stand-in for the AMap search SDK 2.x (com.amap.api.services), which no served version holds.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private String formatAddress;

	public RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
