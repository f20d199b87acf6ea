/*
 * Registers the Smaato platform with the ad SDK and builds its ad controllers. init reports
 * success at most once and never contacts a network. createAdController picks a banner or an
 * interstitial controller from the ad type and passes it the caller's ids and listener.
 * getAdPlatformId supplies the id that init sends to its listener, the same value that both
 * controllers pass to their base classes.
 */
package com.dorroto.sdk.amberadsdk.smaato;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.smaato.banner.SmaatoBannerController;
import com.dorroto.sdk.amberadsdk.smaato.interstitial.SmaatoInterstitialController;

public class SmaatoAdPlatformCreator extends AbstractAdPlatformCreator {

    /**
     * Set by the first init call, and never cleared. Every later call returns at once and sends no
     * listener callbacks.
     */
    private volatile boolean initialized;

    @Override
    public void init(Context context, String appId, OnPlatformInitListener listener) {
        // A null listener still marks the platform as initialized, so a later call with a real
        // listener will not hear onInitStart or onInitSuccess.
        if (!initialized) {
            initialized = true;
            if (listener != null) {
                listener.onInitStart();
                listener.onInitSuccess(getAdPlatformId());
            }
        }
    }

    @Override
    public IAdController createAdController(Context context, int moduleId, int adItem, int adType,
                           String amberAppId, String amberPlacementId, String sdkAppId, String sdkPlacementId,
                           AmberViewBinder binder, int bannerSize, IAdListener adListener) {
        // Type 2 yields a banner controller and type 3 an interstitial controller. Any other type
        // returns null, which callers must handle. adListener is cast to the matching subtype, so
        // a listener of the wrong kind throws ClassCastException here.
        switch (adType) {
            case 2:
                return new SmaatoBannerController(context, moduleId, adItem, amberAppId, amberPlacementId
                    , sdkAppId, sdkPlacementId, bannerSize , (IBannerAdListener) adListener);
            case 3:
                return new SmaatoInterstitialController(context, moduleId, adItem, amberAppId
                    , amberPlacementId, sdkAppId, sdkPlacementId, (IInterstitialAdListener) adListener);
            default:
                return null;
        }

    }

    // Smaato platform id
    @Override
    public int getAdPlatformId() {
        return 50012;
    }

}
