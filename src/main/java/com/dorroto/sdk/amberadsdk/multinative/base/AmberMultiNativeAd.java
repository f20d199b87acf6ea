/*
 * Base of the ad object a multi-native space hands to the app. It keeps the platform ad it wraps
 * in innerAd for subclasses to set and render, and reports ad type 5, the same type
 * MultiController gives its own base controller. All three paging flags are fixed false here.
 */
package com.dorroto.sdk.amberadsdk.multinative.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IMultiAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IViewAd;

/**
 * The ad of a multi-native space, as the app gets it: a native or banner ad of some platform
 * (its inner ad), shown through createAdView.
 */
public abstract class AmberMultiNativeAd extends AbstractAd implements IMultiAd, IViewAd {
    /**
     * Set by the subclass constructor. MultiController reads it through getInnerAd to decide
     * whether an existing wrapper still fits.
     */
    protected IAd innerAd;

    protected AmberMultiNativeAd(Context context, int adPositionId, int adPriority, int adPlatformId,
                                 String adSpaceId, String adUnitId, String requestId, String placementId) {
        // The 5 matches the type MultiController passes to BaseAdController, so the ad and its
        // controller report the same type.
        super(context, adPositionId, adPriority, adPlatformId, 5, adSpaceId, adUnitId, requestId, placementId);
    }

    public IAd getInnerAd() {
        return innerAd;
    }

    /**
     * The space shows one ad at a time, so by default it does not page.
     */
    public boolean isAutoScroll() {
        return false;
    }

    /**
     * Fixed false, like isAutoScroll, because only one ad is shown.
     */
    public boolean isLoop() {
        return false;
    }

    public boolean isShowIndicator() {
        return false;
    }
}
