/*
 * Supplies the MoPub pieces to the SDK's platform machinery. initPlatform passes start-up to the
 * MoPubUtils singleton, createController maps a numeric placement type to the matching MoPub
 * controller, and getPlatformId returns the id that MoPubUtils also passes to its init callbacks.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.mopub.banner.MoPubBannerController;
import com.dorroto.sdk.amberadsdk.mopub.interstitial.MoPubInterstitialController;
import com.dorroto.sdk.amberadsdk.mopub.native_.MoPubNativeContoller;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Creator responsible for MoPub ad implementation of each type.
 */

public class MoPubAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public void initPlatform(Context context, String placementToken, OnPlatformInitListener listener) {
        MoPubUtils.getInstance().initialize(context, placementToken, listener);
    }

    /**
     * The int placementType chooses the controller, while the String placementType1 is only
     * forwarded to it: 1 gives native, 2 banner and 3 interstitial, and any other value returns
     * null. The listener is cast to the type-specific interface, so passing an IBannerAdListener
     * with type 3 throws ClassCastException. viewBinder is used only for native, and bannerType
     * only for banner.
     */
    @Override
    public IAdController createController(Context context, int timeoutSecond, int expireSecond, int placementType, String adPlatformName, String placementType1, String placementId, String placementToken, AmberViewBinder viewBinder, int bannerType, IAdListener listener) {
        IAdController controller = null;
        switch (placementType) {
            case 1: // native
                controller = new MoPubNativeContoller(context, timeoutSecond, expireSecond,
                        adPlatformName, placementType1, placementId, placementToken, viewBinder,
                        ((INativeAdListener) listener));
                break;
            case 2: // banner
                controller = new MoPubBannerController(context, timeoutSecond, expireSecond,
                        adPlatformName, placementType1, placementId, placementToken, bannerType,
                        ((IBannerAdListener) listener));
                break;
            case 3: // interstitial
                controller = new MoPubInterstitialController(context, timeoutSecond, expireSecond,
                        adPlatformName, placementType1, placementId, placementToken,
                        ((IInterstitialAdListener) listener));
                break;
        }
        return controller;
    }

    /**
     * Equals the 50003 that MoPubUtils reports in onInitSuccess and onInitFailure.
     */
    @Override
    public int getPlatformId() {
        // MoPub platform id
        return 50003;
    }
}
