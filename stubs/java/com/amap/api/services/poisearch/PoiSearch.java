package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** AMap SDK stand-in: POI search over the place table. */
public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener;
	private SearchBound bound;

	public PoiSearch(Context context, Query query) { this.query = query; }
	public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }
	public void setBound(SearchBound bound) { this.bound = bound; }

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(() -> {
			PoiResult result = search();
			if (listener != null) {
				listener.onPoiSearched(result, result == null ? 1800 : 1000);
			}
		});
	}

	private PoiResult search() {
		List<String[]> rows = Places.rows();
		if (rows.isEmpty()) {
			return null;
		}
		List<String[]> found = new ArrayList<>();
		for (String[] row : rows) {
			if ((isEmpty(query.type) || query.type.equals(row[Places.TYPE]))
					&& (isEmpty(query.keyword) || row[Places.NAME].contains(query.keyword))
					&& (bound == null || Places.metres(bound.center, row) <= bound.radius)) {
				found.add(row);
			}
		}
		if (bound != null && bound.distanceSort) {
			found.sort(Comparator.comparingDouble(row -> Places.metres(bound.center, row)));
		}
		ArrayList<PoiItem> pois = new ArrayList<>();
		int from = query.pageNum * query.pageSize;
		for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
			String[] row = found.get(i);
			pois.add(new PoiItem(String.valueOf(rows.indexOf(row) + 1), Places.point(row), row[Places.NAME], row[Places.ADDRESS]));
		}
		return new PoiResult(query, pois);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static class Query {
		final String keyword;
		final String type;
		int pageSize = 20;
		int pageNum;

		/**
		 * The city is ignored here, as is setCityLimit, so results are not limited to a city as
		 * they are in the SDK.
		 */
		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
		}

		public void setCityLimit(boolean cityLimit) { }

		public void setPageSize(int pageSize) { this.pageSize = pageSize; }

		public void setPageNum(int pageNum) { this.pageNum = pageNum; }
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;
		final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}
}
