/*
 * Shows the bus transfer plans from a route result held in AppState: a map with the selected path
 * drawn, a pager of plan cards and a list of steps that slides in and out. onCreate reads the
 * destination name and starting position from the intent. It shows a toast and finishes if there
 * are no paths; otherwise it draws and lists path 0, then the indicator moves to the requested
 * page. Changing pages redraws the map and reloads the step list. Each card's detail button
 * toggles the list, and the title bar's right button shares a text summary of the selected path.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.overlay.RouteOverlay;
import com.fenvolin.bus.homemodule.adapter.TransPagerAdapter;
import com.fenvolin.bus.homemodule.adapter.BusStepAdapter;
import com.zt.publicmodule.core.Constant.AppState;
import com.zt.publicmodule.core.utils.ToastUtils;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.widget.viewpagerindicator.IconPageIndicator;

import java.util.List;

/**
 * Transfer detail
 */
public class TransPlanActivity extends BaseActivity {

	private String destStopName;
	/**
	 * Index into routeResult.getPaths(); the share text and the step list follow it.
	 */
	private int selectedIndex = 0;
	private ViewPager viewPager;
	private MapView mapView = null;
	private TransPagerAdapter pagerAdapter;
	/**
	 * Tracks whether the step list is open, so that card labels stay correct after a page change.
	 */
	private boolean detailVisible = false;

	private BusRouteResult routeResult;
	private BusStepAdapter busStepAdapter;
	private ListView listView;

	private void initListView() {
		busStepAdapter = new BusStepAdapter(this);
		listView = (ListView) findViewById(R.id.trans_listview);
		listView.setAdapter(busStepAdapter);
	}

	/**
	 * Adds one clause per bus line of every step: departure station, line name, arrival station.
	 * For example, two steps with one line each give two clauses, and a step with no bus lines
	 * adds nothing.
	 */
	public String describePath(BusPath busPath) {
		String busString = "";
		List<BusStep> steps = busPath.getSteps();
		for (final BusStep step : steps) {
			List<RouteBusLineItem> ridingBuses = step.getBusLines();
			for (final RouteBusLineItem b : ridingBuses) {
				busString += "从" + b.getDepartureBusStation().getBusStationName() + "乘坐" + b.getBusLineName() + "，在" + b.getArrivalBusStation().getBusStationName() + "下车,";
			}
		}
		return busString;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_trans_detail, false);
		initTitleBar("换乘方案", R.drawable.trans_share_selector);

		initListView();

		destStopName = getIntent().getStringExtra("destStopName");
		selectedIndex = getIntent().getIntExtra("position", 0);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);

		viewPager = (ViewPager) findViewById(R.id.view_pager);

		// The route result is read from shared AppState, not from the intent, and is cast to
		// BusRouteResult.
		routeResult = (BusRouteResult) AppState.getRouteResult();
		// Checks for an empty path list before the get(0) calls below.
		if (routeResult == null || routeResult.getPaths() == null || routeResult.getPaths().size() <= 0) {
			ToastUtils.show("线路规划失败");
			finish();
			return;
		}
		// Path 0 is shown first; the setCurrentItem call at the end moves to the requested
		// position.
		busStepAdapter.setData(routeResult.getPaths().get(0), destStopName);
		busStepAdapter.notifyDataSetChanged();
		drawPath(routeResult.getPaths().get(0));

		pagerAdapter = new TransPagerAdapter(this, routeResult.getPaths());
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.setOnDetailToggleListener(new TransPagerAdapter.OnDetailToggleListener() {
			@Override
			public void onDetailToggle(int position) {
				toggleDetail();
			}
		});

		IconPageIndicator iconPageIndicator = (IconPageIndicator) findViewById(R.id.iconPageIndicator);
		iconPageIndicator.setViewPager(viewPager);
		iconPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int position) {
				drawPath(routeResult.getPaths().get(position));
				selectedIndex = position;
				if (routeResult != null && routeResult.getPaths() != null && routeResult.getPaths().get(selectedIndex) != null) {
					busStepAdapter.setData(routeResult.getPaths().get(selectedIndex), destStopName);
					busStepAdapter.notifyDataSetChanged();

					// Relabels every card so the newly shown one matches the list's current state.
					List<TextView> views = pagerAdapter.getDetailViews();
					for (final TextView textView : views) {
						if (detailVisible)
							textView.setText("关闭");
						else
							textView.setText("详情");
					}

				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Runs after the page listener is attached, so that listener can redraw and reload for the
		// selected path.
		iconPageIndicator.setCurrentItem(selectedIndex);
	}

	/**
	 * Clears the map and redraws a single path with the result's start and target positions, then
	 * zooms to fit it.
	 */
	void drawPath(BusPath busPath) {
		mapView.getMap().clear();
		RouteOverlay routeOverlay = new RouteOverlay(this, mapView.getMap(), busPath, routeResult.getStartPos(), routeResult.getTargetPos());
		routeOverlay.removeFromMap();
		routeOverlay.addToMap();
		routeOverlay.zoomToSpan();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	protected Animation createShowAnimation() {
		// Slides the list up from one list-height below into place; createHideAnimation reverses
		// it. Both take 500 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, listView.getHeight(), 0);
		translateAnimation.setDuration(500);
		return translateAnimation;
	}

	protected Animation createHideAnimation() {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, listView.getHeight());
		translateAnimation.setDuration(500);
		return translateAnimation;
	}

	@Override
	protected void onRightButtonClick() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "分享");

		// Share text is the route description, then a string resource, then a fixed link.
		share.putExtra(Intent.EXTRA_TEXT, describePath(routeResult.getPaths().get(selectedIndex)) + getString(R.string.from_bus) + "https://bus-share.example/share.html");

		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(share, "分享到"));
		super.onRightButtonClick();
	}

	/**
	 * when user press 详情, the detail will show, and the DetailButton's text be
	 * changed to '关闭' when the detail is showing, a user click 关闭, the detail
	 * will hide, and the button be changed back
	 */
	void toggleDetail() {
		// When hiding, detailVisible flips at once, but the list is only set to GONE and the
		// labels reset when the animation ends, so the list stays visible while it slides. When
		// showing, the list is made visible before it animates.
		if (listView.getVisibility() == View.VISIBLE) {
			Animation animation = createHideAnimation();
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					listView.setVisibility(View.GONE);
					List<TextView> views = pagerAdapter.getDetailViews();
					for (final TextView textView : views) {
						textView.setText("详情");
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			listView.startAnimation(animation);
			detailVisible = false;
		} else {
			listView.setVisibility(View.VISIBLE);
			listView.startAnimation(createShowAnimation());
			detailVisible = true;
			List<TextView> views = pagerAdapter.getDetailViews();
			for (final TextView textView : views) {
				textView.setText("关闭");
			}
		}

	}
}
