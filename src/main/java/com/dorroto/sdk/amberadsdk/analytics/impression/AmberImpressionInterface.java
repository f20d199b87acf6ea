/*
 * Declares what the impression tracker reads and calls on each view: a recorded flag it checks and
 * sets, the two thresholds it tests, and recordImpression.
 */
package com.dorroto.sdk.amberadsdk.analytics.impression;

import android.view.View;

/**
 * What an impression is for one tracked view: the share of it that must be visible, for how long,
 * and what recording it does.
 */
public interface AmberImpressionInterface {
    boolean isImpressionRecorded();

    void recordImpression(View view);

    void setImpressionRecorded();

    int getImpressionMinPercentageViewed();

    int getImpressionMinTimeViewed();
}
