package com.amap.api.maps2d.model;

/** AMap SDK stand-in: a line on an AMap, which draws nothing here. */
public class Polyline {
	public void remove() { }
}
