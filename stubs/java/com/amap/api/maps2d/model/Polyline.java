package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/** Stand-in for the AMap SDK: a line on an AMap. */
public class Polyline {
    private final AMap map;

    public Polyline(AMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
