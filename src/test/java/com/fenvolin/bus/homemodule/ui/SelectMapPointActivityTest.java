package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.fenvolin.bus.homemodule.R;
import com.zt.publicmodule.core.Constant.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectMapPointActivityTest {

    private static SelectMapPointActivity open(String location) {
        if (location != null) {
            System.setProperty("amap.location", location);
        }
        SelectMapPointActivity activity = Robolectric.buildActivity(SelectMapPointActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 地图上的信息窗 */
    private static TextView infoWindow(SelectMapPointActivity activity) {
        return (TextView) ((MapView) activity.findViewById(R.id.mapView)).getChildAt(0);
    }

    @After
    public void clearLocation() {
        System.clearProperty("amap.location");
    }

    @Test
    public void fixAndCameraMovePinNearestResidence() {
        SelectMapPointActivity activity = open("39.9087,116.3975");
        AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();

        assertEquals(new LatLng(39.9087, 116.3975), map.getCameraPosition().target);
        assertEquals(39.9087, AppState.latitude, 1e-9);
        assertEquals(116.3975, AppState.longitude, 1e-9);
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(View.VISIBLE, infoWindow(activity).getVisibility());
        assertEquals("正义路小区", infoWindow(activity).getText().toString());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.93, 116.42), 16));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("朝阳门内小区", infoWindow(activity).getText().toString());

        infoWindow(activity).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1009, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(39.9305, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.4195, result.getDoubleExtra("lng", 0), 1e-9);
        assertEquals("朝阳门内小区", result.getStringExtra("name"));
    }

    @Test
    public void failedFixToastsAndMovesNothingThenBackFinishes() {
        SelectMapPointActivity activity = open(null);
        AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败,12: "));
        assertEquals(new LatLng(0, 0), map.getCameraPosition().target);
        assertEquals(0, map.getMapScreenMarkers().size());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
