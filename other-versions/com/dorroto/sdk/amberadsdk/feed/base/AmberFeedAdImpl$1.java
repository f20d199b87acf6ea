package com.dorroto.sdk.amberadsdk.feed.base;

import android.view.View;

import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;

/**
 * Impression callback for one feed ad. It reports 50 as the minimum percentage viewed and 1000 as
 * the minimum view time.
 */
class AmberFeedAdImpl$1 implements AmberImpressionInterface {
AmberImpressionTracker tracker;
AmberFeedAdImpl feedAd;

@Override
public boolean isImpressionRecorded() {
return this.feedAd.impressionRecorded;
}

@Override
public void recordImpression(View v) {
// The listener is optional. The tracker is notified even when none is set.
if (this.feedAd.listener != null) {
this.feedAd.listener.onAdShow(this.feedAd);
}
this.tracker.onImpressionRecorded(v);
}

@Override
public void setImpressionRecorded() {
this.feedAd.impressionRecorded = true;
}

@Override
public int getImpressionMinPercentageViewed() {
return 50;
}

@Override
public int getImpressionMinTimeViewed() {
return 1000;
}
}
