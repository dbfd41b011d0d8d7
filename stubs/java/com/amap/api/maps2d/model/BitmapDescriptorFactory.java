package com.amap.api.maps2d.model;

/** AMap SDK stand-in: makes marker icons. */
public class BitmapDescriptorFactory {
	/**
	 * The resource id is ignored, while the SDK builds the icon from that image.
	 */
	public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(); }
}
