/*
 * Draws one bus path on an AMap 2D map as a start marker, an end marker and a polyline. The
 * constructor only collects points: the start, then each bus line's departure and arrival stations
 * in step order, then the target. Nothing appears on the map until addToMap is called.
 * removeFromMap takes back what addToMap placed, and zoomToSpan fits the camera to every collected
 * point.
 */
package com.fenvolin.bus.homemodule.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus path on the map: start and end markers, and a line through its stations.
 */
public class RouteOverlay {

	private AMap aMap;
	/**
	 * This list always holds at least the start and the target, so index 0 and size - 1 exist even
	 * for a path with no bus lines.
	 */
	private List<LatLng> points = new ArrayList<>();
	private Marker startMarker;
	private Marker endMarker;
	private Polyline polyline;

	public RouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint target) {
		this.aMap = aMap;
		points.add(toLatLng(start));
		for (BusStep step : busPath.getSteps()) {
			for (RouteBusLineItem line : step.getBusLines()) {
				points.add(toLatLng(line.getDepartureBusStation().getLatLonPoint()));
				points.add(toLatLng(line.getArrivalBusStation().getLatLonPoint()));
			}
		}
		points.add(toLatLng(target));
	}

	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	public void addToMap() {
		startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0)).title("起点"));
		endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点"));
		polyline = aMap.addPolyline(new PolylineOptions().add(points.toArray(new LatLng[0])));
	}

	public void removeFromMap() {
		// Before the first addToMap all three fields are null, so this call then does nothing.
		if (startMarker != null) {
			startMarker.remove();
			endMarker.remove();
			polyline.remove();
		}
	}

	public void zoomToSpan() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		// 50 is the padding in pixels kept between the bounds and the map edge.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
	}
}
