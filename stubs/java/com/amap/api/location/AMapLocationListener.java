package com.amap.api.location;

/** Stand-in for the AMap SDK: receives location fixes. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
