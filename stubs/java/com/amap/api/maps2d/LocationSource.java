package com.amap.api.maps2d;

import android.location.Location;

/** AMap SDK stand-in: supplies "my location" to the map. */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
