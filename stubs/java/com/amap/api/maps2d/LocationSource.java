package com.amap.api.maps2d;

import android.location.Location;

/** Stand-in for the AMap SDK: supplies "my location" to the map. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
