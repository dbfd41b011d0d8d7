package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/** AMap SDK stand-in: a marker on an AMap; its info window is the MapView's TextView. */
public class Marker {
	private final AMap map;
	private final String title;

	public Marker(MarkerOptions options, AMap map) {
		this.map = map;
		this.title = options.title;
	}

	public String getTitle() { return title; }
	/**
	 * Both setters are ignored here, while the SDK moves the marker or changes its layer order.
	 */
	public void setPositionByPixels(int x, int y) { }
	public void setZIndex(float zIndex) { }

	public void showInfoWindow() {
		map.setInfoWindowMarker(this);
	}

	public void hideInfoWindow() {
		if (map.getInfoWindowMarker() == this) {
			map.setInfoWindowMarker(null);
		}
	}

	public void remove() {
		map.removeMarker(this);
	}
}
