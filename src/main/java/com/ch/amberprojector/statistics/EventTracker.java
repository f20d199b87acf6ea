/*
 * Sends analytics events through StatisticalManager and drops them when the context is null.
 * Generic events go through sendEvent with Integer.MAX_VALUE as the second argument. The
 * push-click and app-open events go through sendAllEvent with a one-entry parameter map. App opens
 * are tagged with a source label mapped from the from string passed in.
 */
package com.ch.amberprojector.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.renrafen.lib.statistical.StatisticalManager;

import java.util.HashMap;

public class EventTracker {

    public static void sendEventWithParams(Context context, String event, HashMap<String, String> params) {
        if (context != null)
            StatisticalManager.getInstance().sendEvent(context, Integer.MAX_VALUE, event, params);
    }

    public static void sendEvent(Context context, String event) {
        if (context != null)
            StatisticalManager.getInstance().sendEvent(context, Integer.MAX_VALUE, event);
    }

    public static void sendPushClickEvent(Context context, String pkgName) {
        // Drops the event when there is no package name to report.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("app_pkg", pkgName);
        StatisticalManager.getInstance().sendAllEvent(context, "push_cast_click", map);
    }

    public static void sendAppOpenEvent(Context context, String from) {
        if (context == null) {
            return;
        }
        // A null or empty from value counts as an icon launch.
        if (TextUtils.isEmpty(from)) {
            from = "icon";
        }
        HashMap<String, String> map = new HashMap<>();
        String fromInfo = "icon";
        // intent_from_connect and intent_from_display both give notification_bar, intent_from_cast
        // gives notification, intent_from_finish gives cast_finish_dialog, and any other value
        // keeps icon.
        switch (from) {
            case "intent_from_connect":
                fromInfo = "notification_bar";
                break;
            case "intent_from_display":
                fromInfo = "notification_bar";
                break;
            case "intent_from_cast":
                fromInfo = "notification";
                break;
            case "intent_from_finish":
                fromInfo = "cast_finish_dialog";
                break;
        }
        map.put("from", fromInfo);
        StatisticalManager.getInstance().sendAllEvent(context, "app_open", map);
    }
}
