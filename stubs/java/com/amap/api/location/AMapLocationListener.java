package com.amap.api.location;

/** AMap SDK stand-in: receives location fixes. */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
