package com.amap.api.maps2d.model;

/** AMap SDK stand-in: how to draw a line; nothing is drawn here. */
public class PolylineOptions {
	public PolylineOptions add(LatLng... points) { return this; }
}
