package com.amap.api.services.geocoder;

/** AMap SDK stand-in: a reverse geocoding answer. */
public class RegeocodeResult {
	private final RegeocodeAddress address;

	RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() { return address; }
}
