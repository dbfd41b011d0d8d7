package com.amap.api.services.route;

import java.util.List;

/** AMap SDK stand-in: one step of a bus path (plain data). */
public class BusStep {
	private List<RouteBusLineItem> busLines;

	public List<RouteBusLineItem> getBusLines() { return busLines; }
	public void setBusLines(List<RouteBusLineItem> busLines) { this.busLines = busLines; }
}
