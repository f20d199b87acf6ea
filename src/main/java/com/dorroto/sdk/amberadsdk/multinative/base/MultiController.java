/*
 * Puts a platform's native or banner controller into a multi-native chain. The constructor asks
 * the platform creator for the inner controller of innerAdType and gives it an InnerAdListener.
 * loadAd starts that controller. Every callback it makes is wrapped by wrap and forwarded to this
 * controller's adListener, so the chain only ever sees multi-native ads. Any other type gets no
 * inner controller, and loadAd reports an error instead of loading.
 */
package com.dorroto.sdk.amberadsdk.multinative.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.IAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.adapter.listener.core.IAdListenerAdapter;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IMultiAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * One entry of a multi-native chain: the platform's native (ad type 1) or banner (2) controller,
 * whose ads it hands on wrapped as AmberMultiNativeAd.
 */
public class MultiController extends BaseAdController {
    /**
     * Null when innerAdType is neither 1 nor 2, which loadAd checks before any use.
     */
    private final IAdController innerController;
    private final int innerAdType;
    /**
     * The wrapper handed out last. It is reused while the inner ad is the same object, so the
     * request, load, click, show and close of one ad reach the app as one AmberMultiNativeAd.
     */
    private AmberMultiNativeAd multiAd;

    public MultiController(Context context, int adPositionId, int adPriority, IAdPlatformCreator creator,
                           int innerAdType, String adSpaceId, String adUnitId, String requestId, String placementId,
                           AmberViewBinder viewBinder, int bannerSize, IMultiAdListener listener) {
        // The platform id comes from the creator. Ad type 5 is given whatever the inner type is,
        // so the chain sees a multi-native controller.
        super(context, adPositionId, adPriority, creator.getPlatformId(), 5, adSpaceId, adUnitId, requestId, placementId, listener);
        this.innerAdType = innerAdType;
        this.innerController = innerAdType == 1 || innerAdType == 2
                ? creator.createController(context, adPositionId, adPriority, innerAdType, adSpaceId, adUnitId,
                requestId, placementId, viewBinder, bannerSize, new InnerAdListener())
                : null;
    }

    @Override
    public void loadAd() {
        if (innerController == null) {
            // Reported through the listener instead of being thrown. For example, innerAdType 3
            // gives "no multi-native ad of type 3".
            adListener.onError(AdError.create(this, "no multi-native ad of type " + innerAdType));
            return;
        }
        innerController.loadAd();
    }

    private AmberMultiNativeAd wrap(IAd ad) {
        // Compares by identity: a different IAd object gets a new wrapper, and the same object
        // keeps the old one.
        if (multiAd == null || multiAd.getInnerAd() != ad) {
            multiAd = new AmberMultiNativeAdImpl(context, ad, adPositionId, adSpaceId, adUnitId, requestId, placementId);
        }
        return multiAd;
    }

    /**
     * Hears the inner controller's ads and passes them on as this controller's; the chain rules
     * (timeout, next controller, parallel) are this controller's, so the inner one gets none.
     */
    private class InnerAdListener implements IAdListenerAdapter {
        @Override
        public void onAdRequest(IAd ad) {
            adListener.onAdRequest(wrap(ad));
        }

        @Override
        public void onAdLoaded(IAd ad) {
            adListener.onAdLoaded(wrap(ad));
        }

        /**
         * Errors carry no ad, so they are passed on without wrapping.
         */
        @Override
        public void onError(AdError error) {
            adListener.onError(error);
        }

        @Override
        public void onAdClick(IAd ad) {
            adListener.onAdClick(wrap(ad));
        }

        @Override
        public void onAdShow(IAd ad) {
            adListener.onAdShow(wrap(ad));
        }

        @Override
        public void onAdClosed(IAd ad) {
            adListener.onAdClosed(wrap(ad));
        }

        @Override
        public void onAdChainBeginRun(IAdSpace adSpace) {
        }

        /**
         * The reward callbacks are left empty because the inner ad is always native or banner.
         */
        @Override
        public void onRewarded(IRewardVideoAd ad) {
        }

        @Override
        public void onRewardVideoStarted(IRewardVideoAd ad) {
        }

        @Override
        public void onRewardVideoCompleted(IRewardVideoAd ad) {
        }

        @Override
        public void setParallelLoadListener(OnAdLoadListener loadListener) {
        }
    }
}
