package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.GlobalAdListenerDispatcher;
import com.dorroto.sdk.amberadsdk.ad.core.IInterstitialAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;

/**
 * Bridges core interstitial callbacks to an AmberInterstitialAdListener. It has no ad-chain
 * callback.
 */
class InterstitialAdListenerTransformer implements IInterstitialAdListener<IInterstitialAd> {

    private AmberInterstitialAdListener listener;

    /**
     * A null listener is allowed, and then only the global dispatch runs.
     */
    public InterstitialAdListenerTransformer(AmberInterstitialAdListener amberInterstitialAdListener) {
        this.listener = amberInterstitialAdListener;
    }

    /**
     * Dispatch comes before the null check, so global observers always see the event.
     */
    @Override
    public void onError(AdError e) {
        GlobalAdListenerDispatcher.dispatch(this, 13, e);

        if (listener != null) {
            listener.onAdError(e.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(IInterstitialAd adSuccess) {
        // The cast assumes the ad is an AmberInterstitialAd.
        GlobalAdListenerDispatcher.dispatch(this, 11, adSuccess);
        if (listener != null) {
            listener.onAdLoaded((AmberInterstitialAd) adSuccess);
        }
    }

    @Override
    public void onAdRequest(IInterstitialAd adSuccess) {
        GlobalAdListenerDispatcher.dispatch(this, 14, adSuccess);

        if (listener != null) {
            listener.onAdRequest((AmberInterstitialAd) adSuccess);
        }
    }

    @Override
    public void onAdClick(IInterstitialAd adSuccess) {
        GlobalAdListenerDispatcher.dispatch(this, 16, adSuccess);
        if (listener != null) {
            listener.onAdClicked((AmberInterstitialAd) adSuccess);
        }
    }

    @Override
    public void onAdClosed(IInterstitialAd adSuccess) {
        GlobalAdListenerDispatcher.dispatch(this, 15, adSuccess);

        if (listener != null) {
            listener.onAdClosed((AmberInterstitialAd) adSuccess);
        }
    }

    @Override
    public void onAdShow(IInterstitialAd adSuccess) {
        GlobalAdListenerDispatcher.dispatch(this, 12, adSuccess);

        if (listener != null) {
            listener.onAdShown((AmberInterstitialAd) adSuccess);
        }

    }
}
