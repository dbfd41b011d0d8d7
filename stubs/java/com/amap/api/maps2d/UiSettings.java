package com.amap.api.maps2d;

/** Stand-in for the AMap SDK: UI switches, which change nothing here. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
