package com.umeng.analytics;

// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common), written from the app's calls: the
// page sessions go to logcat (tag MobclickAgent), each pause with the time since its resume.

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final Map<String, Long> resumedAt = new HashMap<>();

    /**
     * Umeng's SDK records these sessions for upload to its analytics service; this stub keeps them
     * local.
     */
    public static void onResume(Context context) {
        String page = context.getClass().getName();
        resumedAt.put(page, SystemClock.elapsedRealtime());
        Log.i("MobclickAgent", "session resume " + page);
    }

    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        Log.i("MobclickAgent", "session pause " + page
                + (start == null ? "" : " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
    }
}
