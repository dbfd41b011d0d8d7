package com.amap.api.maps2d.model;

/** Stand-in for the AMap SDK: a marker icon, which is not drawn here. */
public class BitmapDescriptor {
}
