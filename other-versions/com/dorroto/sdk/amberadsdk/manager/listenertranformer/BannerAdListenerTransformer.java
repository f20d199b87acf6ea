/*
 * Adapts internal banner ad callbacks to the app-facing banner listener. Each callback first
 * reports a fixed event code and its argument to the global dispatcher. Then, if an app listener
 * was given, it casts the argument to the Amber banner types and forwards it. Errors reach the app
 * listener only as their message string.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.GlobalAdListenerDispatcher;
import com.dorroto.sdk.amberadsdk.ad.core.IBannerAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAd;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdListener;
import com.dorroto.sdk.amberadsdk.manager.IAmberBannerManager;

class BannerAdListenerTransformer implements IBannerAdListener<IBannerAd> {

    /**
     * May be null; every callback still reaches the global dispatcher in that case.
     */
    private AmberBannerAdListener listener;

    public BannerAdListenerTransformer(AmberBannerAdListener amberBannerAdListener) {
        this.listener = amberBannerAdListener;
    }

    /**
     * The ad space must be an IAmberBannerManager, or the cast throws ClassCastException.
     */
    @Override
    public void onAdChainBeginRun(IAdSpace adSpace) {
        GlobalAdListenerDispatcher.dispatch(this, 10, adSpace);

        if (listener != null) {
            listener.onAdChainBeginRun((IAmberBannerManager) adSpace);
        }
    }

    /**
     * The ad must be an AmberBannerAd for the cast to succeed, and the same holds for the other ad
     * callbacks here.
     */
    @Override
    public void onAdLoaded(IBannerAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 11, ad);

        if (listener != null) {
            listener.onAdLoaded((AmberBannerAd) ad);
        }
    }

    @Override
    public void onAdRequest(IBannerAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 14, ad);

        if (listener != null) {
            listener.onAdRequest((AmberBannerAd) ad);
        }
    }

    @Override
    public void onAdClicked(IBannerAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 16, ad);
        if (listener != null) {
            listener.onAdClicked((AmberBannerAd) ad);
        }
    }

    @Override
    public void onAdClosed(IBannerAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 15, ad);

        if (listener != null) {
            listener.onAdClosed((AmberBannerAd) ad);
        }
    }

    @Override
    public void onAdShown(IBannerAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 12, ad);

        if (listener != null) {
            listener.onAdShown((AmberBannerAd) ad);
        }
    }

    /**
     * Code 13 is also the one each transformer in this package uses for its error callback.
     */
    @Override
    public void onAdError(AdError e) {
        GlobalAdListenerDispatcher.dispatch(this, 13, e);

        if (listener != null) {
            listener.onAdError(e.getErrorMessage());
        }
    }
}
