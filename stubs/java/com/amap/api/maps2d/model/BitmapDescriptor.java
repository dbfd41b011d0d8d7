package com.amap.api.maps2d.model;

/** AMap SDK stand-in: a marker icon, which is not drawn here. */
public class BitmapDescriptor {
}
