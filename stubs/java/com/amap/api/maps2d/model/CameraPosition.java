package com.amap.api.maps2d.model;

/** AMap SDK stand-in: where the camera looks. */
public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
