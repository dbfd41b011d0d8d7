package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** AMap SDK stand-in: a blank 2D map view with a TextView as info window. */
public class MapView extends FrameLayout {
	final TextView info;
	private final AMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		info = new TextView(context);
		info.setVisibility(View.GONE);
		addView(info);
		map = new AMap(this);
		info.setOnClickListener(v -> map.infoWindowClicked());
	}

	public AMap getMap() { return map; }

	/**
	 * The SDK loads map tiles before onMapLoaded, while here the callback is only posted.
	 */
	public void onCreate(Bundle savedInstanceState) {
		new Handler(Looper.getMainLooper()).post(map::mapLoaded);
	}

	public void onResume() { }
	public void onPause() { }
	public void onDestroy() { }
	public void onSaveInstanceState(Bundle outState) { }
}
