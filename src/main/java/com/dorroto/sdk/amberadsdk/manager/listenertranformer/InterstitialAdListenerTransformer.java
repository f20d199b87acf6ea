/*
 * Adapts internal interstitial ad callbacks, including onError, onAdClick and onAdShow, to the
 * app-facing listener's onAdError, onAdClicked and onAdShown. Each callback first reports a fixed
 * event code with its argument to the global dispatcher. It then forwards to the app listener when
 * one is set, casting ads to AmberInterstitialAd and reducing errors to their message.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.GlobalAdListenerDispatcher;
import com.dorroto.sdk.amberadsdk.ad.core.IInterstitialAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;

class InterstitialAdListenerTransformer implements IInterstitialAdListener<IInterstitialAd> {

    /**
     * Null is allowed; events then stop at the global dispatcher.
     */
    private AmberInterstitialAdListener listener;

    public InterstitialAdListenerTransformer(AmberInterstitialAdListener amberInterstitialAdListener) {
        this.listener = amberInterstitialAdListener;
    }

    /**
     * Uses code 13, the same code as the error callbacks of the other transformers.
     */
    @Override
    public void onError(AdError e) {
        GlobalAdListenerDispatcher.dispatch(this, 13, e);

        if (listener != null) {
            listener.onAdError(e.getErrorMessage());
        }
    }

    /**
     * The ad must be an AmberInterstitialAd, or the cast throws ClassCastException, and this holds
     * for every ad callback here.
     */
    @Override
    public void onAdLoaded(IInterstitialAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 11, ad);
        if (listener != null) {
            listener.onAdLoaded((AmberInterstitialAd) ad);
        }
    }

    @Override
    public void onAdRequest(IInterstitialAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 14, ad);

        if (listener != null) {
            listener.onAdRequest((AmberInterstitialAd) ad);
        }
    }

    @Override
    public void onAdClick(IInterstitialAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 16, ad);
        if (listener != null) {
            listener.onAdClicked((AmberInterstitialAd) ad);
        }
    }

    @Override
    public void onAdClosed(IInterstitialAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 15, ad);

        if (listener != null) {
            listener.onAdClosed((AmberInterstitialAd) ad);
        }
    }

    @Override
    public void onAdShow(IInterstitialAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 12, ad);

        if (listener != null) {
            listener.onAdShown((AmberInterstitialAd) ad);
        }

    }
}
