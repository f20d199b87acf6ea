/*
 * Adapts internal reward video callbacks to the app-facing reward video listener. The generic IAd
 * callbacks cast their argument to IRewardVideoAd and delegate to public notify methods, which can
 * also be called directly. The video start, complete and reward callbacks handle their typed
 * argument themselves. Every path reports a fixed event code to the global dispatcher first, then
 * forwards the ad cast to AmberRewardVideoAd if an app listener exists.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.GlobalAdListenerDispatcher;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.video.base.AmberRewardVideoAd;
import com.dorroto.sdk.amberadsdk.video.base.AmberRewardVideoAdListener;

class RewardVideAdListenerTransformer implements IRewardVideoAdListener {


    /**
     * May be null, in which case only the global dispatcher hears about events.
     */
    private AmberRewardVideoAdListener listener;

    public RewardVideAdListenerTransformer(AmberRewardVideoAdListener amberRewardVideoAdListener) {
        this.listener = amberRewardVideoAdListener;
    }

    /**
     * Because of the cast, an ad that is not an IRewardVideoAd throws before anything is
     * dispatched.
     */
    @Override
    public void onAdLoaded(IAd ad) {
        notifyLoaded((IRewardVideoAd) ad);
    }

    @Override
    public void onVideoComplete(IRewardVideoAd success) {
        // Codes 30 to 32 appear only in this transformer's video start, complete and reward
        // callbacks.
        GlobalAdListenerDispatcher.dispatch(this, 31, success);
        if (listener != null) {
            listener.onVideoComplete((AmberRewardVideoAd) success);
        }
    }


    @Override
    public void onVideoStart(IRewardVideoAd success) {
        GlobalAdListenerDispatcher.dispatch(this, 30, success);
        if (listener != null) {
            listener.onVideoStart((AmberRewardVideoAd) success);
        }
    }

    @Override
    public void onAdClicked(IAd errorClicked) {
        notifyClicked((IRewardVideoAd) errorClicked);
    }

    @Override
    public void onAdClosed(IAd ad) {
        notifyClosed((IRewardVideoAd) ad);
    }

    @Override
    public void onAdShown(IAd ad) {
        notifyShown((IRewardVideoAd) ad);
    }

    /**
     * Public entry for the shown event, used by onAdShown and callable by code that already holds
     * an IRewardVideoAd.
     */
    public void notifyShown(IRewardVideoAd success) {
        GlobalAdListenerDispatcher.dispatch(this, 12, success);

        if (listener != null) {
            listener.onAdShown((AmberRewardVideoAd) success);
        }
    }

    public void notifyLoaded(IRewardVideoAd success) {
        GlobalAdListenerDispatcher.dispatch(this, 11, success);

        if (listener != null) {
            listener.onAdLoaded((AmberRewardVideoAd) success);
        }
    }

    @Override
    public void onRewarded(IRewardVideoAd loadSuccess) {
        GlobalAdListenerDispatcher.dispatch(this, 32, loadSuccess);

        if (listener != null) {
            listener.onRewarded((AmberRewardVideoAd) loadSuccess);
        }
    }

    @Override
    public void onAdError(AdError error) {
        GlobalAdListenerDispatcher.dispatch(this, 13, error);

        if (listener != null) {
            // Only the message string reaches the app listener, not the AdError itself.
            listener.onAdError(error.getErrorMessage());
        }
    }

    public void notifyClosed(IRewardVideoAd errorClicked) {
        GlobalAdListenerDispatcher.dispatch(this, 15, errorClicked);

        if (listener != null) {
            listener.onAdClosed((AmberRewardVideoAd) errorClicked);
        }
    }


    public void notifyClicked(IRewardVideoAd errorClicked) {
        GlobalAdListenerDispatcher.dispatch(this, 16, errorClicked);

        if (listener != null) {
            listener.onAdClicked((AmberRewardVideoAd) errorClicked);
        }
    }


}
