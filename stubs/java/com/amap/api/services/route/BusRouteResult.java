package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** AMap SDK stand-in: a bus route answer (plain data). */
public class BusRouteResult {
	private List<BusPath> paths;
	private LatLonPoint startPos;
	private LatLonPoint targetPos;

	public List<BusPath> getPaths() { return paths; }
	public void setPaths(List<BusPath> paths) { this.paths = paths; }
	public LatLonPoint getStartPos() { return startPos; }
	public void setStartPos(LatLonPoint startPos) { this.startPos = startPos; }
	public LatLonPoint getTargetPos() { return targetPos; }
	public void setTargetPos(LatLonPoint targetPos) { this.targetPos = targetPos; }
}
