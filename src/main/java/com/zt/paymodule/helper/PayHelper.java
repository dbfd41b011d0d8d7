/*
 * Finishes every activity recorded in AppState, then empties the list so none is finished twice.
 */
package com.zt.paymodule.helper;

import android.app.Activity;

import com.zt.publicmodule.core.Constant.AppState;

public class PayHelper {

    /**
     * 用户登录后，关闭登录前打开的支付页面
     */
    public static void onUserLogin() {
        for (Activity activity : AppState.getActivityList()) {
            activity.finish();
        }
        AppState.getActivityList().clear();
    }
}
