package com.amap.api.services.core;

/** AMap SDK stand-in: one place found by a POI search. */
public class PoiItem {
	private final LatLonPoint point;
	private final String title;
	private final String snippet;

	/**
	 * The id is dropped here, while the SDK keeps it.
	 */
	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public LatLonPoint getLatLonPoint() { return point; }
}
