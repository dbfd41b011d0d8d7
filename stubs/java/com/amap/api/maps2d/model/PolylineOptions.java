package com.amap.api.maps2d.model;

/** Stand-in for the AMap SDK: how to draw a line; nothing is drawn here. */
public class PolylineOptions {
    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
