package com.dorroto.sdk.amberadsdk.feed.base;

import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IFeedAdListener;
import com.dorroto.sdk.amberadsdk.analytics.AdEventAnalyticsAdapter;

public abstract class AmberFeedAdImpl<AdBean> extends AmberFeedAd implements IAdAnalytics{

  protected IFeedAdListener listener;
  protected AdEventAnalyticsAdapter analyticsAdapter;
  protected View view;
  /**
   * Package-private so the impression callback in this package can read and set it. It starts
   * false.
   */
  boolean impressionRecorded;

  @Override
  public AdEventAnalyticsAdapter getAnalyticsAdapter() {
    return analyticsAdapter;
  }

  public View getView() {
    return view;
  }

  /**
   * The container is ignored. The stored view is returned and may be null.
   */
  @Override
  public View getAdView(ViewGroup backGroundContainer) {
    return getView();
  }
}
