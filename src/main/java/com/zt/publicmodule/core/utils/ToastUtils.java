/*
 * Shows short toasts through the Application context, so it needs no activity but works only after
 * AppContext.onCreate.
 */
package com.zt.publicmodule.core.utils;

import android.widget.Toast;

import com.zt.publicmodule.core.Constant.AppContext;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }
}
