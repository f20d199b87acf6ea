/*
 * Adapts internal multi-ad callbacks to the app-facing multi-native listener, renaming onAdClick,
 * onAdShow and onError to onAdClicked, onAdShown and onAdError. Each callback reports a fixed
 * event code with its argument to the global dispatcher first. Then, when an app listener is set,
 * it forwards the argument cast to the Amber multi-native types. Errors go on as their message
 * alone.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.GlobalAdListenerDispatcher;
import com.dorroto.sdk.amberadsdk.ad.core.IMultiAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IMultiAdListener;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;

class MultiAdListenerTransformer implements IMultiAdListener<IMultiAd> {

    /**
     * Optional; a null listener still lets every callback reach the global dispatcher.
     */
    private AmberMultiNativeAdListener listener;

    public MultiAdListenerTransformer(AmberMultiNativeAdListener amberMultiNativeAdListener) {
        this.listener = amberMultiNativeAdListener;
    }

    /**
     * The ad space must be an IAmberMultiNativeManager, or the cast throws ClassCastException.
     */
    @Override
    public void onAdChainBeginRun(IAdSpace adSpace) {
        GlobalAdListenerDispatcher.dispatch(this, 10, adSpace);

        if (listener != null) {
            listener.onAdChainBeginRun((IAmberMultiNativeManager) adSpace);
        }
    }

    /**
     * Ads in this and the other ad callbacks must be AmberMultiNativeAd instances for the casts to
     * hold.
     */
    @Override
    public void onAdLoaded(IMultiAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 11, ad);

        if (listener != null) {
            listener.onAdLoaded((AmberMultiNativeAd) ad);
        }
    }

    @Override
    public void onAdRequest(IMultiAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 14, ad);

        if (listener != null) {
            listener.onAdRequest((AmberMultiNativeAd) ad);
        }
    }

    @Override
    public void onAdClick(IMultiAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 16, ad);
        if (listener != null) {
            listener.onAdClicked((AmberMultiNativeAd) ad);
        }
    }

    @Override
    public void onAdClosed(IMultiAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 15, ad);

        if (listener != null) {
            listener.onAdClosed((AmberMultiNativeAd) ad);
        }
    }

    @Override
    public void onAdShow(IMultiAd ad) {
        GlobalAdListenerDispatcher.dispatch(this, 12, ad);

        if (listener != null) {
            listener.onAdShown((AmberMultiNativeAd) ad);
        }
    }

    /**
     * Dispatch happens before forwarding, so the global dispatcher sees the error even if the app
     * listener throws.
     */
    @Override
    public void onError(AdError e) {
        GlobalAdListenerDispatcher.dispatch(this, 13, e);

        if (listener != null) {
            listener.onAdError(e.getErrorMessage());
        }
    }
}
