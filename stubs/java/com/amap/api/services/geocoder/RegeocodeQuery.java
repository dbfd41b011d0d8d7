package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** AMap SDK stand-in: a reverse geocoding request; the answer is the nearest place. */
public class RegeocodeQuery {
	private final LatLonPoint point;

	/**
	 * The radius and coordinate type are ignored here, while the SDK uses them.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) { this.point = point; }
	public LatLonPoint getPoint() { return point; }
}
