/*
 * Connects the PubNative network to the ad SDK's platform factory. init passes setup to the shared
 * PubNativeUtils singleton. createAdController maps an ad type to a banner or interstitial
 * controller that carries the caller's ids, banner width and listener. The controllers and this
 * creator all report platform id 50011.
 */
package com.dorroto.sdk.amberadsdk.pubnative;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.pubnative.banner.PubNativeBannerController;
import com.dorroto.sdk.amberadsdk.pubnative.interstitial.PubNativeInterstitialController;

public class PubNativeAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public void init(Context context, String platformAppId,
                     OnPlatformInitListener platformInitListener) {
        PubNativeUtils.getInstance().init(context, platformAppId, platformInitListener);
    }

    @Override
    public IAdController createAdController(Context context, int flowIndex, int controllerIndex, int adType,
            String adUnitId, String adPosition, String appKey, String platformAppId, AmberViewBinder amberViewBinder,
            int bannerWidth, IAdListener adListener) {

        // Only types 2 and 3 are handled, and every other type returns null, so callers must check
        // the result. The listener is cast to the matching sub-interface, so a listener of the
        // wrong kind throws ClassCastException here.
        switch (adType) {
            // banner
            case 2:
                return new PubNativeBannerController(context, flowIndex, controllerIndex, adUnitId,
                        adPosition, appKey, platformAppId, bannerWidth,
                        (IBannerAdListener) adListener);
            // interstitial
            case 3:
                return new PubNativeInterstitialController(context, flowIndex, controllerIndex,
                        adUnitId, adPosition, appKey, platformAppId,
                        (IInterstitialAdListener) adListener);
            default:
                return null;
        }
    }

    /**
     * This is the same id that PubNativeUtils reports in its init callbacks and that each
     * controller and ad passes to its super constructor, so all of them must stay in step.
     */
    @Override
    public int getPlatformId() {
        return 50011;
    }
}
