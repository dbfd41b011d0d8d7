/*
 * Robolectric screen tests for two home-module activities. They cover the map point picker,
 * including its location fix, nearest-residence label and returned result, and the transit plan
 * screen, including pages per path, the detail list toggle, sharing and the missing-route case.
 * The location is injected through the "amap.location" system property. The route is put into the
 * static AppState before each plan activity starts, because the activity reads it there instead of
 * from the intent.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.TransPagerAdapter;
import com.zt.publicmodule.core.Constant.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
	private static SelectMapPointActivity openMap(String location) {
		if (location != null) {
			// A null location leaves the property unset, which makes the location fix fail.
			System.setProperty("amap.location", location);
		}
		SelectMapPointActivity activity = Robolectric.buildActivity(SelectMapPointActivity.class).setup().get();
		// Runs callbacks posted during setup, such as the location answer, before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** 地图上的信息窗 */
	private static TextView infoWindow(SelectMapPointActivity activity) {
		// The info window is expected to be the map view's first child.
		return (TextView) ((MapView) activity.findViewById(R.id.mapView)).getChildAt(0);
	}

	@After
	public void clearLocation() {
		// Clears the property so one test's location does not carry over into the next.
		System.clearProperty("amap.location");
	}

	@Test
	public void fixAndCameraMovePinNearestResidence() {
		SelectMapPointActivity activity = openMap("39.9087,116.3975");
		AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();

		// A successful fix centers the camera on the fix and also stores it in AppState.
		assertEquals(new LatLng(39.9087, 116.3975), map.getCameraPosition().target);
		assertEquals(39.9087, AppState.latitude, 1e-9);
		assertEquals(116.3975, AppState.longitude, 1e-9);
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(View.VISIBLE, infoWindow(activity).getVisibility());
		assertEquals("正义路小区", infoWindow(activity).getText().toString());

		// Moving the camera should re-pin to the residence nearest the new target.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.93, 116.42), 16));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("朝阳门内小区", infoWindow(activity).getText().toString());

		infoWindow(activity).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1009, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result carries the residence's own coordinates, 39.9305 and 116.4195, not the camera
		// target of 39.93 and 116.42.
		assertEquals(39.9305, result.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(116.4195, result.getDoubleExtra("lng", 0), 1e-9);
		assertEquals("朝阳门内小区", result.getStringExtra("name"));
	}

	@Test
	public void failedFixToastsAndMovesNothingThenBackFinishes() {
		SelectMapPointActivity activity = openMap(null);
		AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();

		// The failure toast text starts with the error code 12.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败,12: "));
		// Without a fix, the camera stays at 0,0 and no marker is placed.
		assertEquals(new LatLng(0, 0), map.getCameraPosition().target);
		assertEquals(0, map.getMapScreenMarkers().size());

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	private static BusStationItem station(String name, double lat) {
		BusStationItem station = new BusStationItem();
		station.setBusStationName(name);
		station.setLatLonPoint(new LatLonPoint(lat, 116.1));
		return station;
	}

	/** 乘一条线路的方案，上下车站都在纬度 lat */
	private static BusPath path(String line, double lat) {
		// One bus step with one line, with both stops at the same latitude, so each path's map
		// position depends only on lat.
		RouteBusLineItem item = new RouteBusLineItem();
		item.setBusLineName(line);
		item.setDepartureBusStation(station(line + "上车站", lat));
		item.setArrivalBusStation(station(line + "下车站", lat));
		BusStep step = new BusStep();
		step.setBusLines(Collections.singletonList(item));
		BusPath path = new BusPath();
		path.setSteps(Collections.singletonList(step));
		return path;
	}

	private static TransPlanActivity openPlan(int position) {
		BusRouteResult route = new BusRouteResult();
		route.setStartPos(new LatLonPoint(39.9, 116.0));
		route.setTargetPos(new LatLonPoint(39.9, 116.2));
		// The paths sit at latitudes 40.0, 39.8 and 39.9, so each page gives a different map
		// center.
		route.setPaths(Arrays.asList(path("1路", 40.0), path("2路", 39.8), path("3路", 39.9)));
		// Must run before the activity is built.
		AppState.setRouteResult(route);
		Intent intent = new Intent().putExtra("destStopName", "火车站").putExtra("position", position);
		return Robolectric.buildActivity(TransPlanActivity.class, intent).setup().get();
	}

	private static String row(TransPlanActivity activity, int position) {
		return ((ListView) activity.findViewById(R.id.trans_listview)).getAdapter().getItem(position).toString();
	}

	/** 地图中心的纬度：起终点在 39.9，在它和方案的车站之间 */
	private static double mapLatitude(TransPlanActivity activity) {
		return ((MapView) activity.findViewById(R.id.mapView)).getMap().getCameraPosition().target.latitude;
	}

	@Test
	public void pagesFollowPathsAndSwipeRedraws() {
		TransPlanActivity activity = openPlan(1);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2路上车站 乘坐 2路 到 2路下车站", row(activity, 0));
		// The last row is the arrival at the destStopName extra.
		assertEquals("到达 火车站", row(activity, 1));
		// Start and end are at 39.9 and path 2's stops are at 39.8, so the center is 39.85.
		assertEquals(39.85, mapLatitude(activity), 1e-6);

		// Changing pages redraws the list and the map with no looper idle; path 1 at 40.0 gives
		// 39.95.
		pager.setCurrentItem(0);
		assertEquals("1路上车站 乘坐 1路 到 1路下车站", row(activity, 0));
		assertEquals(39.95, mapLatitude(activity), 1e-6);
	}

	@Test
	public void detailButtonTogglesListAndEveryLabel() {
		TransPlanActivity activity = openPlan(0);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		ListView list = (ListView) activity.findViewById(R.id.trans_listview);
		TransPagerAdapter adapter = (TransPagerAdapter) pager.getAdapter();
		// The detail list starts hidden.
		assertEquals(View.GONE, list.getVisibility());

		// One page's label changes every page's label, including pages not yet in view.
		adapter.getDetailViews().get(0).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		for (TextView label : adapter.getDetailViews()) {
			assertEquals("关闭", label.getText().toString());
		}
		pager.setCurrentItem(2);
		assertEquals("关闭", adapter.getDetailViews().get(2).getText().toString());

		adapter.getDetailViews().get(2).performClick();
		// Hiding only takes effect after the main looper advances, so the test idles for one
		// second before checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, list.getVisibility());
		for (TextView label : adapter.getDetailViews()) {
			assertEquals("详情", label.getText().toString());
		}
	}

	@Test
	public void shareSendsSelectedPathDescription() {
		TransPlanActivity activity = openPlan(1);

		activity.findViewById(com.zt.publicmodule.R.id.title_right).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("从2路上车站乘坐2路，在2路下车站下车,（来自公交）https://bus-share.example/share.html",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void missingRouteToastsAndFinishes() {
		// With no route in AppState, the activity shows a toast and finishes.
		AppState.setRouteResult(null);
		TransPlanActivity activity = Robolectric.buildActivity(TransPlanActivity.class).setup().get();

		assertEquals("线路规划失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
