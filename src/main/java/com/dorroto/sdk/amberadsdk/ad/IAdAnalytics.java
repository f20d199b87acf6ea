/*
 * Gives analytics code an ad's event adapter and the parameters sent with its events.
 */
package com.dorroto.sdk.amberadsdk.ad;

import com.dorroto.sdk.amberadsdk.analytics.AdAnalyticsParams;
import com.dorroto.sdk.amberadsdk.analytics.AdEventAnalyticsAdapter;

/**
 * An ad that reports its events to analytics.
 */
public interface IAdAnalytics {
    AdEventAnalyticsAdapter getAnalyticsAdapter();

    AdAnalyticsParams getAnalyticsParams();
}
