/*
 * Polls the tracked views on the main looper. addView starts the loop when the first view arrives.
 * Each pass measures every view and times how long it stays visible enough. Removing the last
 * view, by removeView, by a detach or by a recording, stops the loop. The two maps share their
 * keys and must always change together. Neither map is synchronized and both are read on the main
 * thread, so addView and removeView belong there too.
 */
package com.dorroto.sdk.amberadsdk.analytics.impression;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records one impression per view once the view has been shown on screen, at least its minimum
 * percentage, for its minimum time. Views are checked on the main thread every 100 ms while any
 * is tracked.
 */
public class AmberImpressionTracker {
    private static final long CHECK_INTERVAL = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, AmberImpressionInterface> views = new LinkedHashMap<>();
    /**
     * When each view became visible enough, absent while it is not.
     */
    private final Map<View, Long> visibleSince = new LinkedHashMap<>();
    private final Rect rect = new Rect();
    /**
     * Reposts itself only while views remain, so the loop ends on its own once the last view is
     * removed or recorded.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkViews();
            if (!views.isEmpty()) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };
    /**
     * A view taken off its window is dropped, so the checks neither go on for ever nor hold its
     * screen.
     */
    private final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            removeView(view);
        }
    };

    public AmberImpressionTracker(Context context) {
    }

    public void addView(View view, AmberImpressionInterface impression) {
        if (view == null || impression == null || impression.isImpressionRecorded()) {
            return;
        }
        // Read before the put so the loop is posted only for the first view; posting again would
        // run two loops and double every check.
        boolean idle = views.isEmpty();
        views.put(view, impression);
        // Re-adding a view restarts its visibility timer.
        visibleSince.remove(view);
        view.addOnAttachStateChangeListener(detachListener);
        if (idle) {
            handler.postDelayed(check, CHECK_INTERVAL);
        }
    }

    public void removeView(View view) {
        view.removeOnAttachStateChangeListener(detachListener);
        views.remove(view);
        visibleSince.remove(view);
        // Stopping the loop when nothing is tracked lets the Handler drop its hold on this
        // tracker.
        if (views.isEmpty()) {
            handler.removeCallbacks(check);
        }
    }

    private void checkViews() {
        long now = SystemClock.uptimeMillis();
        // Iterates a copy because removeView, called inside the loop, changes views.
        for (Map.Entry<View, AmberImpressionInterface> entry : new ArrayList<>(views.entrySet())) {
            View view = entry.getKey();
            AmberImpressionInterface impression = entry.getValue();
            // Skips entries removed earlier in this pass, for example a view detached by another
            // view's recordImpression.
            if (!views.containsKey(view)) {
                continue;
            }
            // Any pass below the threshold resets the timer, so the required time has to be spent
            // visible in one unbroken stretch.
            if (!isVisible(view, impression.getImpressionMinPercentageViewed())) {
                visibleSince.remove(view);
                continue;
            }
            Long since = visibleSince.get(view);
            // The first visible pass only starts the timer, so a recording needs at least two
            // passes. With a 1000 ms minimum and a start at 5000, the view is recorded on the
            // first pass where now is at least 6000.
            if (since == null) {
                visibleSince.put(view, now);
            } else if (now - since >= impression.getImpressionMinTimeViewed()) {
                // Removed before recording, so the view cannot be recorded again even if
                // recordImpression throws or adds it back.
                removeView(view);
                if (!impression.isImpressionRecorded()) {
                    impression.recordImpression(view);
                    impression.setImpressionRecorded();
                }
            }
        }
    }

    private boolean isVisible(View view, int minPercentage) {
        // isShown also needs every ancestor to be visible. Views of zero size never count, and
        // getGlobalVisibleRect returns false when the view is clipped entirely off screen.
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Uses long to avoid int overflow when multiplying by 100.
        long visibleArea = (long) rect.width() * rect.height();
        long totalArea = (long) view.getWidth() * view.getHeight();
        // Example: a 1080x300 view with 150 rows on screen gives 162000*100 = 16200000, which
        // equals 324000*50, so it passes a 50% minimum.
        return visibleArea * 100 >= totalArea * minPercentage;
    }
}
