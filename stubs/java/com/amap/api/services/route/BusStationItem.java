package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** AMap SDK stand-in: a bus stop (plain data). */
public class BusStationItem {
	private String busStationName;
	private LatLonPoint latLonPoint;

	public String getBusStationName() { return busStationName; }
	public void setBusStationName(String busStationName) { this.busStationName = busStationName; }
	public LatLonPoint getLatLonPoint() { return latLonPoint; }
	public void setLatLonPoint(LatLonPoint latLonPoint) { this.latLonPoint = latLonPoint; }
}
