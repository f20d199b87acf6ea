/*
 * One listener type covering interstitial, native, banner, multi and reward-video events, so a
 * controller needs a single object whatever kind of ad it loads.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.listener.core;

import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IMultiAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;

/**
 * The listener a controller hands its ads: it hears every kind of ad and passes the results on
 * along the chain (serially, or to a parallel load listener).
 */
public interface IAdListenerAdapter extends IInterstitialAdListener<IAd>, INativeAdListener<IAd>,
        IBannerAdListener<IAd>, IMultiAdListener<IAd>, IRewardVideoAdListener<IAd> {
    /**
     * When set, load results go to this listener instead of being passed serially to the next
     * controller.
     */
    void setParallelLoadListener(OnAdLoadListener loadListener);
}
