/*
 * Holds process-wide static state: the last location, a route result passed between screens as an
 * untyped Object, and a list of payment activities. The list is handed out as is, so callers such
 * as PayHelper finish and clear it directly.
 */
package com.zt.publicmodule.core.Constant;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用运行时的共享状态
 */
public class AppState {
    /**
     * 最近一次定位的经纬度
     */
    public static double longitude;
    public static double latitude;

    /**
     * 路线规划的结果，由换乘方案页面取用
     */
    private static Object routeResult;

    /**
     * 支付流程中打开的页面，登录后由支付模块统一关闭
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }

    public static Object getRouteResult() {
        return routeResult;
    }

    public static void setRouteResult(Object result) {
        routeResult = result;
    }
}
