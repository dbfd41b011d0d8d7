package com.amap.api.services.core;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * AMap SDK stand-in: the places that the search services answer from, read once from
 * stubs/amap/places.csv.
 * Columns: name,type,lat,lng,province,city,district,township,address.
 */
public final class Places {
	public static final int NAME = 0, TYPE = 1, LAT = 2, LNG = 3, ADDRESS = 8;
	private static List<String[]> rows;

	/** The rows after the header; none when the file can't be read. */
	public static synchronized List<String[]> rows() {
		if (rows == null) {
			rows = new ArrayList<>();
			try {
				for (String line : Files.readAllLines(Paths.get("stubs/amap/places.csv"), StandardCharsets.UTF_8)) {
					rows.add(line.split(",", -1));
				}
				rows.remove(0);
			} catch (Exception e) {
				rows.clear();
			}
		}
		return rows;
	}

	public static LatLonPoint point(String[] row) {
		return new LatLonPoint(Double.parseDouble(row[LAT]), Double.parseDouble(row[LNG]));
	}

	/** Haversine distance in metres between a point and a row's place. */
	public static double metres(LatLonPoint p, String[] row) {
		double lat1 = Math.toRadians(p.getLatitude());
		double lat2 = Math.toRadians(Double.parseDouble(row[LAT]));
		double dLng = Math.toRadians(Double.parseDouble(row[LNG]) - p.getLongitude());
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
