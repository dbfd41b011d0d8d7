package com.amap.api.services.geocoder;

/** AMap SDK stand-in: the address of a place row, found by reverse geocoding. */
public class RegeocodeAddress {
	private final String[] row;

	RegeocodeAddress(String[] row) {
		this.row = row;
	}

	public String getProvince() { return row[4]; }
	public String getCity() { return row[5]; }
	public String getDistrict() { return row[6]; }
	public String getTownship() { return row[7]; }
	public String getFormatAddress() { return row[4] + row[5] + row[6] + row[7] + row[8]; }
}
