/*
 * Checks whether an activity may still be used for UI work, such as showing a dialog.
 */
package com.ch.amberprojector.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True while the activity can still show a window.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
