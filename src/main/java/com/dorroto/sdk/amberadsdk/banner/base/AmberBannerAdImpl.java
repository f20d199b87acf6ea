/*
 * Adds to the banner base the listener a platform banner reports to and a weak reference to its
 * context. The weak reference lets the activity be garbage-collected while the ad lives, so
 * subclasses must expect get() to return null.
 */
package com.dorroto.sdk.amberadsdk.banner.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;

import java.lang.ref.WeakReference;

/**
 * Base of a platform's banner: initAd builds the platform view, loadAd requests it, and results go
 * to adListener.
 */
public abstract class AmberBannerAdImpl extends AmberBannerAd {
    protected final WeakReference<Context> activityReference;
    protected final IBannerAdListener adListener;

    protected AmberBannerAdImpl(Context context, int adPositionId, int adPriority, int adPlatformId,
                                String adSpaceId, String adUnitId, String requestId, String placementId,
                                int bannerSize, WeakReference<Context> activityReference, IBannerAdListener adListener) {
        super(context, adPositionId, adPriority, adPlatformId, adSpaceId, adUnitId, requestId, placementId, bannerSize);
        this.activityReference = activityReference;
        this.adListener = adListener;
    }

    /**
     * Builds the platform's banner view and must run before loadAd.
     */
    protected abstract void initAd();

    /**
     * Requests the banner; the outcome goes to adListener.
     */
    protected abstract void loadAd();
}
