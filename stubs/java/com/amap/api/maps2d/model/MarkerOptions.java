package com.amap.api.maps2d.model;

/** AMap SDK stand-in: how to draw a marker; only the title is shown here. */
public class MarkerOptions {
	String title;

	public MarkerOptions position(LatLng position) { return this; }

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) { return this; }
	public MarkerOptions anchor(float u, float v) { return this; }
	public MarkerOptions icon(BitmapDescriptor icon) { return this; }
}
