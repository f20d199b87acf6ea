/*
 * Platform creator for Facebook Audience Network with platform id 50001. init runs once per
 * creator instance: it reports start at once, then reports success or failure when the Audience
 * Network init callback arrives. createController maps adType to a native, banner or interstitial
 * controller, passing the ids, the view binder or banner size, and a listener cast to the type
 * that controller needs.
 */
package com.dorroto.sdk.amberadsdk.facebook;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.facebook.banner.FacebookBannerController;
import com.dorroto.sdk.amberadsdk.facebook.interstitial.FacebookInterstitialController;
import com.dorroto.sdk.amberadsdk.facebook.native_.FacebookNativeController;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdPlatformCreator extends AbstractAdPlatformCreator {
    /**
     * volatile makes the flag visible across threads, but the check and the set are not atomic.
     */
    private volatile boolean initialized;

    @Override
    public int getPlatformId() {
        return 50001;
    }

    @Override
    public void init(Context context, String platformAppId, final OnPlatformInitListener listener) {
        if (initialized) {
            return;
        }
        // Set before the asynchronous result arrives, so later calls return early even if init
        // later reports failure.
        initialized = true;
        if (listener != null) {
            listener.onInitStart();
        }
        AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        if (listener != null) {
                            // A null result counts as failure and is reported with an empty
                            // message.
                            if (result != null && result.isSuccess()) {
                                listener.onInitSuccess(getPlatformId());
                            } else {
                                listener.onInitFailure(getPlatformId(), InitError.create(
                                        result == null ? "" : result.getMessage()));
                            }
                        }
                    }
                })
                .initialize();
    }

    @Override
    public IAdController createController(Context context, int adPositionId, int adPriority,
                                          int adType, String amberAppId, String amberPlacementId, String sdkAppId, String sdkPlacementId,
                                          AmberViewBinder viewBinder, int bannerSize, IAdListener listener) {
        // 1: native, 2: banner, 3: interstitial
        switch (adType) {
            // listener must be the listener interface matching adType. A mismatched one throws
            // ClassCastException on the cast.
            case 1:
                // The four id strings are passed in order; for the banner they fill adSpaceId,
                // adUnitId, requestId and placementId. viewBinder is used only here, and
                // bannerSize only for the banner.
                return new FacebookNativeController(context, adPositionId, adPriority, amberAppId,
                        amberPlacementId, sdkAppId, sdkPlacementId, viewBinder, (INativeAdListener) listener);
            case 2:
                return new FacebookBannerController(context, adPositionId, adPriority, amberAppId,
                        amberPlacementId, sdkAppId, sdkPlacementId, bannerSize, (IBannerAdListener) listener);
            case 3:
                return new FacebookInterstitialController(context, adPositionId, adPriority, amberAppId,
                        amberPlacementId, sdkAppId, sdkPlacementId, (IInterstitialAdListener) listener);
        }
        // Any other adType, such as 0 or 4, gets no controller.
        return null;
    }
}
