/*
 * Static wrappers over android.util.Log at debug, info and error level, all under one tag so a
 * single logcat filter shows the whole SDK.
 */
package com.dorroto.sdk.amberadsdk.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class AmberAdLog {
    private static final String TAG = "AmberAdSdk";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
