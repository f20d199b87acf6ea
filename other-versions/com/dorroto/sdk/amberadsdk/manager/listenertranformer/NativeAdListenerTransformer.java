/*
 * Adapts internal native ad callbacks to the app-facing native event listener. Each callback
 * reports a fixed event code to the global dispatcher before anything else. It then forwards the
 * argument, cast to the Amber native types, to the app listener when one is set. Errors are passed
 * on as their message only.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.GlobalAdListenerDispatcher;
import com.dorroto.sdk.amberadsdk.ad.core.INativeAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.manager.IAmberNativeManager;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAd;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeEventListener;

class NativeAdListenerTransformer implements INativeAdListener<INativeAd> {

    /**
     * Optional app listener; a null value only skips forwarding, not the dispatcher call.
     */
    private AmberNativeEventListener listener;

    public NativeAdListenerTransformer(AmberNativeEventListener amberNativeEventListener) {
        this.listener = amberNativeEventListener;
    }

    /**
     * Requires the ad space to be an IAmberNativeManager, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void onAdChainBeginRun(IAdSpace adSpace) {
        GlobalAdListenerDispatcher.dispatch(this, 10, adSpace);

        if (listener != null) {
            listener.onAdChainBeginRun((IAmberNativeManager) adSpace);
        }
    }

    /**
     * Ads passed to this and the other ad callbacks must be AmberNativeAd instances for the casts
     * to hold.
     */
    @Override
    public void onAdLoaded(INativeAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 11, ad);

        if (listener != null) {
            listener.onAdLoaded((AmberNativeAd) ad);
        }
    }

    @Override
    public void onAdRequest(INativeAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 14, ad);

        if (listener != null) {
            listener.onAdRequest((AmberNativeAd) ad);
        }
    }

    /**
     * Closing uses code 15, the same code the other transformers use for their close callbacks.
     */
    @Override
    public void onAdClosed(INativeAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 15, ad);

        if (listener != null) {
            listener.onAdClosed((AmberNativeAd) ad);
        }

    }

    @Override
    public void onAdShown(INativeAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 12, ad);

        if (listener != null) {
            listener.onAdShown((AmberNativeAd) ad);
        }
    }

    @Override
    public void onAdError(AdError e) {
        GlobalAdListenerDispatcher.dispatch(this, 13, e);

        if (listener != null) {
            listener.onAdError(e.getErrorMessage());
        }
    }


}
