package com.amap.api.services.geocoder;

/** Stand-in for the AMap SDK: a geocoding answer (unused, empty). */
public class GeocodeResult {
}
