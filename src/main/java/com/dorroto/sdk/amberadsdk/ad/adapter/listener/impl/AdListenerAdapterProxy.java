/*
 * Chooses a parallel or serial listener adapter once, from the controller's request type at
 * construction. Every ad callback is forwarded to that delegate, and each is logged first except
 * setParallelLoadListener. All callbacks defined by BaseAdListenerAdapter are overridden here. So
 * deduplication, timeouts, analytics and listener delivery all happen in the chosen delegate, not
 * in this proxy's inherited methods.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.listener.impl;

import com.dorroto.sdk.amberadsdk.ad.adapter.listener.core.IAdListenerAdapter;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;

public class AdListenerAdapterProxy extends BaseAdListenerAdapter {
    /**
     * Fixed at construction, so a later change in the controller's request type does not switch
     * the delegate.
     */
    private IAdListenerAdapter delegate;

    public AdListenerAdapterProxy(IAdController controller, IAdListener listener) {
        super(controller, listener);

        // request types 2, 3 and 4 load in parallel, all others serially
        switch (controller.getRequestType()) {
            case 2:
            case 3:
            case 4:
                delegate = new ParallelAdListenerAdapter(controller, listener);
                break;
            default:
                delegate = new SerialAdListenerAdapter(controller, listener);
                break;
        }
    }

    @Override
    public void onAdChainBeginRun(IAdSpace adSpace) {
        logListenerCall("AdListenerAdapterProxy", controller, "onAdChainBeginRun");
        delegate.onAdChainBeginRun(adSpace);
    }

    @Override
    public void onAdClick(IAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onAdClick");
        delegate.onAdClick(ad);
    }

    /**
     * Logged as onAdLoadSuccess. Whether the app's listener hears of the load is decided by the
     * delegate.
     */
    @Override
    public void onAdLoaded(IAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onAdLoadSuccess");
        delegate.onAdLoaded(ad);
    }

    @Override
    public void onAdShow(IAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onAdShow");
        delegate.onAdShow(ad);
    }

    @Override
    public void onAdClosed(IAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onAdClosed");
        delegate.onAdClosed(ad);
    }

    /**
     * Not logged. Only the parallel delegate stores this listener; the serial one inherits the
     * empty base method, so it is ignored for request types other than 2, 3 and 4.
     */
    @Override
    public void setParallelLoadListener(OnAdLoadListener loadListener) {
        delegate.setParallelLoadListener(loadListener);
    }

    @Override
    public void onAdRequest(IAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onAdRequest");
        delegate.onAdRequest(ad);
    }

    @Override
    public void onRewardVideoStarted(IRewardVideoAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onRewardVideoStarted");
        delegate.onRewardVideoStarted(ad);
    }

    @Override
    public void onRewarded(IRewardVideoAd ad) {
        logListenerCall("AdListenerAdapterProxy", controller, "onRewarded");
        delegate.onRewarded(ad);
    }

    @Override
    public void onError(AdError error) {
        // The log tag reads onAdLoadFailure. error must be non-null here, because its message is
        // read before forwarding.
        logListenerCall("AdListenerAdapterProxy", controller, "onAdLoadFailure==>" + error.getErrorMessage());
        delegate.onError(error);
    }

    @Override
    public void onRewardVideoCompleted(IRewardVideoAd rewardAd) {
        logListenerCall("AdListenerAdapterProxy", controller, "onRewardVideoCompleted");
        delegate.onRewardVideoCompleted(rewardAd);
    }
}
