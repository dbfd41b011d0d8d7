package com.amap.api.services.geocoder;

/** AMap SDK stand-in: a geocoding answer (unused, empty). */
public class GeocodeResult {
}
