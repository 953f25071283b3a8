// Stand-in for the AMap location SDK 1.x (com.amap.api.location), which no served version holds:
// a fix is an android.location.Location from the device's location service.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location l) {
		super(l);
	}
}
