package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/** Stand-in for the AMap SDK: a camera move, resolved against the view size. */
public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(Point size) {
        if (bounds == null) {
            return position;
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double zoom = Math.min(18, Math.min(fit(size.x, ne.longitude - sw.longitude),
                fit(size.y, ne.latitude - sw.latitude)));
        return new CameraPosition(centre, (float) zoom);
    }

    // Largest zoom at which a span of degrees plus padding fits the pixels.
    private double fit(int pixels, double degrees) {
        if (degrees <= 0) {
            return 18;
        }
        return Math.log((pixels - 2.0 * padding) * 360 / (256 * degrees)) / Math.log(2);
    }
}
