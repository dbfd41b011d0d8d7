package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/** AMap SDK stand-in: a camera move to a target, at a new zoom or (null) the same one. */
public final class CameraUpdate {
	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
