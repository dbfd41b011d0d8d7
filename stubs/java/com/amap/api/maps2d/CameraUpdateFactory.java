package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/** AMap SDK stand-in: makes camera moves; a move to bounds centres on them. */
public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(target, zoom); }

	/**
	 * The zoom stays and the padding is ignored, while the SDK zooms so the bounds fit.
	 */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingPx) {
		return new CameraUpdate(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
				(bounds.southwest.longitude + bounds.northeast.longitude) / 2), null);
	}
}
