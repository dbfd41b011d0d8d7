package com.amap.api.services.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK: the place table behind the search services, read once
 * from the CSV named by system property "amap.places" (default stubs/amap/places.csv).
 * Columns: name,type,lat,lng,province,city,district,township,address.
 */
public final class Places {
    public static final int NAME = 0, TYPE = 1, LAT = 2, LNG = 3, PROVINCE = 4, CITY = 5,
            DISTRICT = 6, TOWNSHIP = 7, ADDRESS = 8;
    private static List<String[]> rows;

    private Places() {
    }

    /** The data rows (header skipped); empty when the file cannot be read. */
    public static synchronized List<String[]> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            try {
                List<String> lines = Files.readAllLines(
                        Paths.get(System.getProperty("amap.places", "stubs/amap/places.csv")),
                        StandardCharsets.UTF_8);
                for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
                    if (!line.trim().isEmpty()) {
                        rows.add(line.split(",", -1));
                    }
                }
            } catch (IOException e) {
                rows.clear();
            }
        }
        return rows;
    }

    /** Haversine distance in metres from a point to a row. */
    public static double metres(LatLonPoint p, String[] row) {
        double lat1 = Math.toRadians(p.getLatitude());
        double lat2 = Math.toRadians(Double.parseDouble(row[LAT]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(row[LNG]) - p.getLongitude());
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
