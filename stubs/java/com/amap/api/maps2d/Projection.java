package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * AMap SDK stand-in: a linear projection with the camera target at the
 * view centre and 256 * 2^zoom / 360 pixels per degree.
 */
public class Projection {
	private final AMap map;
	private final MapView view;

	Projection(AMap map, MapView view) {
		this.map = map;
		this.view = view;
	}

	/**
	 * The SDK uses a Mercator projection, not this linear scale.
	 */
	public Point toScreenLocation(LatLng latLng) {
		CameraPosition camera = map.getCameraPosition();
		double scale = 256 * Math.pow(2, camera.zoom) / 360;
		return new Point((int) Math.round(view.getWidth() / 2.0 + (latLng.longitude - camera.target.longitude) * scale),
				(int) Math.round(view.getHeight() / 2.0 - (latLng.latitude - camera.target.latitude) * scale));
	}
}
