/*
 * Adapter that MultiController puts around each platform ad, so the app only ever sees
 * AmberMultiNativeAd. Priority and platform id are copied from the inner ad at construction.
 * createAdView passes rendering on to the inner ad.
 */
package com.dorroto.sdk.amberadsdk.multinative.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IViewAd;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAd;

/**
 * Wraps the native or banner ad a MultiController loaded.
 */
class AmberMultiNativeAdImpl extends AmberMultiNativeAd {

    AmberMultiNativeAdImpl(Context context, IAd innerAd, int adPositionId, String adSpaceId, String adUnitId,
                           String requestId, String placementId) {
        // innerAd must not be null, because its priority and platform id are read before the field
        // is assigned.
        super(context, adPositionId, innerAd.getAdPriority(), innerAd.getAdPlatformId(),
                adSpaceId, adUnitId, requestId, placementId);
        this.innerAd = innerAd;
    }

    /**
     * Clears parent (e.g. of the placeholder) and returns the inner ad's view, ready for the app to
     * add to it; null when the inner ad has no view.
     */
    @Override
    public View createAdView(ViewGroup parent) {
        if (parent != null) {
            parent.removeAllViews();
        }
        // Native ads are checked first because they are also IViewAd. buildAdView runs their full
        // inflate, fill and register path instead of only making the view.
        if (innerAd instanceof AmberNativeAd) {
            return ((AmberNativeAd) innerAd).buildAdView(parent);
        }
        if (innerAd instanceof IViewAd) {
            return ((IViewAd) innerAd).createAdView(parent);
        }
        return null;
    }
}
