/*
 * Keeps the Application in a static field when it is created, so getContext works from anywhere
 * after that and returns null before.
 */
package com.zt.publicmodule.core.Constant;

import android.app.Application;
import android.content.Context;

/**
 * 应用的 Application，供不便持有 Activity 的地方取得 Context
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
