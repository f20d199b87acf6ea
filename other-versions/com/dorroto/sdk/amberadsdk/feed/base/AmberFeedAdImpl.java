/*
 * Adds shared state to feed ads: the listener, analytics adapter, rendered view and an impression
 * flag. The nested ImpressionCallback lets an AmberImpressionTracker read and set that flag. When
 * an impression is recorded, it tells the listener the ad was shown before notifying the tracker.
 */
package com.dorroto.sdk.amberadsdk.feed.base;

import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IFeedAdListener;
import com.dorroto.sdk.amberadsdk.analytics.AdEventAnalyticsAdapter;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;

public abstract class AmberFeedAdImpl<AdBean> extends AmberFeedAd implements IAdAnalytics{

  protected IFeedAdListener listener;
  protected AdEventAnalyticsAdapter analyticsAdapter;
  protected View view;
  /**
   * Package-private so ImpressionCallback can read and set it; it stays false until
   * setImpressionRecorded runs.
   */
  boolean impressionRecorded;

  @Override
  public AdEventAnalyticsAdapter getAnalyticsAdapter() {
    return analyticsAdapter;
  }

  public View getView() {
    return view;
  }

  @Override
  public View getAdView(ViewGroup backGroundContainer) {
    return getView();
  }

  /**
   * tracker and feedAd are dereferenced without null checks, so both must be assigned before the
   * tracker calls in; the thresholds 50 and 1000 are fixed for every feed ad.
   */
  static class ImpressionCallback implements AmberImpressionInterface {
    AmberImpressionTracker tracker;
    AmberFeedAdImpl feedAd;

    @Override
    public boolean isImpressionRecorded() {
      return this.feedAd.impressionRecorded;
    }

    @Override
    public void recordImpression(View v) {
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
}
