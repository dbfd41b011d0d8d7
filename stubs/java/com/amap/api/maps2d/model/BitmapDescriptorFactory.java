package com.amap.api.maps2d.model;

/** Stand-in for the AMap SDK: makes marker icons. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
