package com.amap.api.maps2d;

/** AMap SDK stand-in: UI switches, which change nothing here. */
public class UiSettings {
	/**
	 * In the SDK these show or hide the zoom and my-location buttons.
	 */
	public void setZoomControlsEnabled(boolean enabled) { }
	public void setMyLocationButtonEnabled(boolean enabled) { }
}
