/*
 * Sends debug messages to Android's Log.d under the given tag.
 */
package com.zt.publicmodule.core.utils;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
