/*
 * Writes payment data as the cached_data string in the private pay_cache preferences file.
 */
package com.zt.paymodule.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付模块的缓存数据，存放在 SharedPreferences
 */
public class PayCache {
    private SharedPreferences preferences;

    private PayCache(Context context) {
        preferences = context.getSharedPreferences("pay_cache", Context.MODE_PRIVATE);
    }

    public static PayCache getInstance(Context context) {
        // Each call makes a new object, but all of them use the same preferences file, so they all
        // see the same data.
        return new PayCache(context);
    }

    public void setCachedData(String data) {
        preferences.edit().putString("cached_data", data).apply();
    }
}
