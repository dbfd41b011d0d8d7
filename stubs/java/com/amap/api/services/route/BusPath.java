package com.amap.api.services.route;

import java.util.List;

/** AMap SDK stand-in: one way by bus (plain data). */
public class BusPath {
	private List<BusStep> steps;

	public List<BusStep> getSteps() { return steps; }
	public void setSteps(List<BusStep> steps) { this.steps = steps; }
}
