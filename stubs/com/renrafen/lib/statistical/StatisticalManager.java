package com.renrafen.lib.statistical;

// Stand-in for the statistics part of the com.renrafen.lib library, written from the app's calls:
// each event goes to logcat (tag StatisticalManager) with its channel mask and parameters.

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class StatisticalManager {

    /** Channel mask that selects every channel. */
    private static final int ALL_CHANNELS = Integer.MAX_VALUE;
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void sendEvent(Context context, int channels, String event, HashMap<String, String> params) {
        Log.i("StatisticalManager", context.getPackageName() + " event " + event + " channels 0x"
                + Integer.toHexString(channels) + (params == null ? "" : " " + params));
    }

    public void sendEvent(Context context, int channels, String event) {
        sendEvent(context, channels, event, null);
    }

    public void sendAllEvent(Context context, String event, HashMap<String, String> params) {
        sendEvent(context, ALL_CHANNELS, event, params);
    }
}
