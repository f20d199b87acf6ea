/*
 * Forwards the splash-ad events of the core SDK to the AmberSplashAdListener in listener,
 * narrowing each ISplashAd to AmberSplashAd. It uses the same per-call null check on its one field
 * as the feed adapter of this package. It has no ad space to cast.
 */
package com.dorroto.sdk.amberadsdk.manager;

import com.dorroto.sdk.amberadsdk.ad.core.ISplashAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.ISplashAdListener;
import com.dorroto.sdk.amberadsdk.splash.base.AmberSplashAd;
import com.dorroto.sdk.amberadsdk.splash.base.AmberSplashAdListener;

/**
 * Adapts core splash callbacks to an AmberSplashAdListener. Nothing is forwarded while listener is
 * null, and there is no ad-chain callback.
 */
class AmberSplashManagerListener implements ISplashAdListener<ISplashAd> {

    /**
     * Assigned directly by code in this package and read anew on each event, so a later assignment
     * receives every event from then on.
     */
    AmberSplashAdListener listener;

    AmberSplashManagerListener() {
    }

    /**
     * The casts assume every ad is an AmberSplashAd, or they throw ClassCastException.
     */
    @Override
    public void onAdLoaded(ISplashAd ad) {
        // An ad that loads before a listener is assigned is not kept by this class, so that load
        // event is lost.
        if (this.listener != null) {
            this.listener.onAdLoaded((AmberSplashAd) ad);
        }
    }

    @Override
    public void onAdRequest(ISplashAd ad) {
        if (this.listener != null) {
            this.listener.onAdRequest((AmberSplashAd) ad);
        }
    }

    @Override
    public void onAdClicked(ISplashAd ad) {
        if (this.listener != null) {
            this.listener.onAdClicked((AmberSplashAd) ad);
        }
    }

    @Override
    public void onAdClosed(ISplashAd ad) {
        if (this.listener != null) {
            this.listener.onAdClosed((AmberSplashAd) ad);
        }
    }

    @Override
    public void onAdShown(ISplashAd ad) {
        if (this.listener != null) {
            this.listener.onAdShown((AmberSplashAd) ad);
        }
    }

    /**
     * Only the message is passed on, so error must be non-null.
     */
    @Override
    public void onAdError(AdError error) {
        if (this.listener != null) {
            this.listener.onAdError(error.getErrorMessage());
        }
    }
}
