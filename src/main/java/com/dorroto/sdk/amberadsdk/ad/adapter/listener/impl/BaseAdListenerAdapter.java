/*
 * Default routing of ad lifecycle callbacks. Each callback first sends the matching analytics
 * event when the ad implements IAdAnalytics. It then notifies the app listener only if the
 * listener implements the optional interface for that callback. Loads and errors are not passed to
 * the listener here: onAdLoaded only records analytics and onError only stores the error, leaving
 * delivery to subclasses. logListenerCall is the shared debug logger, silent for MultiController
 * controllers.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.listener.impl;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.adapter.listener.core.IAdListenerAdapter;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdChainBeginRunListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdClosedListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener;
import com.dorroto.sdk.amberadsdk.multinative.base.MultiController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

class BaseAdListenerAdapter implements IAdListenerAdapter {

    protected final IAdController controller;
    protected final IAdListener listener;
    /**
     * Last error given to onError. Subclasses read it when reporting a final failure and may
     * replace it.
     */
    protected AdError error;

    public BaseAdListenerAdapter(IAdController controller, IAdListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onAdChainBeginRun(IAdSpace adSpace) {
        if (listener instanceof IOnAdChainBeginRunListener) {
            ((IOnAdChainBeginRunListener) listener).onAdChainBeginRun(adSpace);
        }
    }

    /**
     * Click and request are the only callbacks here sent to any non-null listener, because they
     * are declared on IAdListener itself rather than on an optional extension.
     */
    @Override
    public void onAdClick(IAd ad) {
        if (ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter()
                    .sendAdClick();
        }
        if (listener != null) {
            listener.onAdClick(ad);
        }
    }

    /**
     * Sends the loaded event with false for every load. SerialAdListenerAdapter may send it again
     * with true after delivering a load.
     */
    @Override
    public void onAdLoaded(IAd ad) {
        if (ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter()
                    .sendAdLoaded(false);
        }
    }

    @Override
    public void onAdShow(IAd ad) {
        if (ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter()
                    .sendAdShow();
        }
        // Under request type 3 the parallel adapter reports the show of its shared view, so the
        // ads' own shows still send the event but are not passed to IOnAdShowListener.
        if (controller.getRequestType() != 3
                && listener instanceof IOnAdShowListener) {
            ((IOnAdShowListener) listener).onAdShow(ad);
        }
    }

    @Override
    public void onAdClosed(IAd ad) {
        if (listener instanceof IOnAdClosedListener) {
            ((IOnAdClosedListener) listener).onAdClosed(ad);
        }
    }

    @Override
    public void onAdRequest(IAd ad) {
        if (ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter()
                    .sendAdRequest();
        }
        if (listener != null) {
            listener.onAdRequest(ad);
        }
    }

    @Override
    public void onRewarded(IRewardVideoAd ad) {
        if (ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter()
                    .sendAdRewarded();
        }
        if (listener instanceof IRewardVideoAdListener) {
            ((IRewardVideoAdListener) listener).onRewarded(ad);
        }
    }

    /**
     * Starting a reward video counts as a show for analytics, so the same show event as onAdShow
     * is sent.
     */
    @Override
    public void onRewardVideoStarted(IRewardVideoAd ad) {
        if (ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter()
                    .sendAdShow();
        }
        if (listener instanceof IRewardVideoAdListener) {
            ((IRewardVideoAdListener) listener).onRewardVideoStarted(ad);
        }
    }

    @Override
    public void onError(AdError error) {
        this.error = error;
    }

    @Override
    public void onRewardVideoCompleted(IRewardVideoAd rewardAd) {
        if (listener instanceof IRewardVideoAdListener) {
            ((IRewardVideoAdListener) listener).onRewardVideoCompleted(rewardAd);
        }
    }

    /**
     * Empty by default; only the parallel adapter keeps a load listener.
     */
    @Override
    public void setParallelLoadListener(OnAdLoadListener adLoadListener) {

    }

    /**
     * Writes "tag ==> method # controller". controller must be non-null, since a null is not a
     * MultiController and its toString is called.
     */
    protected static void logListenerCall(String tag, IAdController controller, String method) {
        if(controller instanceof MultiController){
            return;
        }
        AmberAdLog.d(String.format("%s ==> %s # %s", tag, method, controller.toString()));
    }
}
