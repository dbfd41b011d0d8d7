package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** AMap SDK stand-in: reverse geocoding to the nearest place of the table. */
public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) { }
	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<String[]> rows = Places.rows();
			// Unlike the AMap SDK, which asks its web service, the nearest local table row
			// answers; no rows give a null result.
			String[] best = rows.isEmpty() ? null
					: Collections.min(rows, Comparator.comparingDouble(row -> Places.metres(query.getPoint(), row)));
			RegeocodeResult result = best == null ? null : new RegeocodeResult(new RegeocodeAddress(best));
			// The listener is read here: callers often set it after the call.
			if (listener != null) {
				listener.onRegeocodeSearched(result, result == null ? 1800 : 1000);
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
