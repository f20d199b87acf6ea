/*
 * Fixed identity of an ad plus its own analytics. Subclasses fill every field through the
 * constructor. They set hasNotified once they report a load result. They send a platform's error
 * text through errorReporter, which reaches the same adapter that getAnalyticsAdapter returns.
 */
package com.dorroto.sdk.amberadsdk.ad.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.analytics.AdAnalyticsParams;
import com.dorroto.sdk.amberadsdk.analytics.AdEventAnalyticsAdapter;

/**
 * Root of every ad: where it stands in the chain, its platform and type, and its four ids (Amber
 * app and placement ids, SDK app and placement ids).
 */
public abstract class AbstractAd implements IAd, IAdAnalytics {
    protected final Context context;
    protected final int adPositionId;
    protected final int adPriority;
    protected final int adPlatformId;
    protected final int adType;
    protected final String adSpaceId;
    /**
     * Returned by getAmberPlacementId.
     */
    protected final String adUnitId;
    protected final String requestId;
    /**
     * Returned by getSdkPlacementId.
     */
    protected final String placementId;
    /**
     * Set once the load result (loaded or error) has been reported.
     */
    protected boolean hasNotified;
    /**
     * An inner class, so each reporter reaches its own ad's analytics adapter.
     */
    protected final ErrorReporter errorReporter = new ErrorReporter();
    private final AdAnalyticsParams analyticsParams = new AdAnalyticsParams();
    /**
     * Built once per ad with the ad itself, so the events it sends can read this ad's ids.
     */
    private final AdEventAnalyticsAdapter analyticsAdapter = new AdEventAnalyticsAdapter(this);

    protected AbstractAd(Context context, int adPositionId, int adPriority, int adPlatformId, int adType,
                         String adSpaceId, String adUnitId, String requestId, String placementId) {
        this.context = context;
        this.adPositionId = adPositionId;
        this.adPriority = adPriority;
        this.adPlatformId = adPlatformId;
        this.adType = adType;
        this.adSpaceId = adSpaceId;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.placementId = placementId;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public int getAdPriority() {
        return adPriority;
    }

    @Override
    public int getAdPlatformId() {
        return adPlatformId;
    }

    public String getAmberPlacementId() {
        return adUnitId;
    }

    public String getSdkPlacementId() {
        return placementId;
    }

    @Override
    public AdEventAnalyticsAdapter getAnalyticsAdapter() {
        return analyticsAdapter;
    }

    @Override
    public AdAnalyticsParams getAnalyticsParams() {
        return analyticsParams;
    }

    /**
     * Reports a platform's failure text to analytics.
     */
    protected class ErrorReporter {
        public void report(String message) {
            // This is the outer ad's adapter, the same instance that getAnalyticsAdapter returns.
            analyticsAdapter.sendAdError(message);
        }
    }
}
