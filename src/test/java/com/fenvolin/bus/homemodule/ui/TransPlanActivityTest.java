package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class TransPlanActivityTest {

    private static BusStationItem station(String name, double lat, double lng) {
        BusStationItem station = new BusStationItem();
        station.setBusStationName(name);
        station.setLatLonPoint(new LatLonPoint(lat, lng));
        return station;
    }

    /** 一条线路的方案，上下车站在 lat 这条纬线上 */
    private static BusPath path(String line, double lat) {
        RouteBusLineItem item = new RouteBusLineItem();
        item.setBusLineName(line);
        item.setDepartureBusStation(station(line + "上车站", lat, 116.0));
        item.setArrivalBusStation(station(line + "下车站", lat, 116.2));
        BusStep step = new BusStep();
        step.setBusLines(Collections.singletonList(item));
        BusPath path = new BusPath();
        path.setSteps(Collections.singletonList(step));
        return path;
    }

    private static TransPlanActivity open(int position) {
        BusRouteResult route = new BusRouteResult();
        route.setStartPos(new LatLonPoint(39.9, 116.0));
        route.setTargetPos(new LatLonPoint(39.9, 116.2));
        route.setPaths(Arrays.asList(path("1路", 40.0), path("2路", 39.8), path("3路", 39.9)));
        AppState.setRouteResult(route);
        Intent intent = new Intent().putExtra("destStopName", "火车站").putExtra("position", position);
        return Robolectric.buildActivity(TransPlanActivity.class, intent).setup().get();
    }

    private static String row(TransPlanActivity activity, int position) {
        return ((ListView) activity.findViewById(R.id.trans_listview)).getAdapter().getItem(position).toString();
    }

    private static LatLng cameraTarget(TransPlanActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap().getCameraPosition().target;
    }

    @Test
    public void pagesFollowPathsAndSwipeRedraws() {
        TransPlanActivity activity = open(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2路上车站 乘坐 2路 到 2路下车站", row(activity, 0));
        assertEquals("到达 火车站", row(activity, 1));
        assertEquals(39.85, cameraTarget(activity).latitude, 1e-6);
        assertEquals(2, ((MapView) activity.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size());

        pager.setCurrentItem(0);
        assertEquals("1路上车站 乘坐 1路 到 1路下车站", row(activity, 0));
        assertEquals(39.95, cameraTarget(activity).latitude, 1e-6);
    }

    @Test
    public void detailButtonTogglesListAndEveryLabel() {
        TransPlanActivity activity = open(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        ListView list = (ListView) activity.findViewById(R.id.trans_listview);
        TransPagerAdapter adapter = (TransPagerAdapter) pager.getAdapter();
        assertEquals(View.GONE, list.getVisibility());

        adapter.getDetailViews().get(0).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        for (TextView label : adapter.getDetailViews()) {
            assertEquals("关闭", label.getText().toString());
        }
        pager.setCurrentItem(2);
        assertEquals("关闭", adapter.getDetailViews().get(2).getText().toString());

        adapter.getDetailViews().get(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, list.getVisibility());
        for (TextView label : adapter.getDetailViews()) {
            assertEquals("详情", label.getText().toString());
        }
    }

    @Test
    public void shareSendsSelectedPathDescription() {
        TransPlanActivity activity = open(1);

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
        AppState.setRouteResult(null);
        TransPlanActivity activity = Robolectric.buildActivity(TransPlanActivity.class).setup().get();

        assertEquals("线路规划失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
