/*
 * Plugs IronSource into the SDK's platform creator hierarchy. Initialization is handed to the
 * shared IronSourceUtils singleton, the platform id 50013 is reported, and an ad controller is
 * built for the requested ad type.
 */
package com.dorroto.sdk.amberadsdk.ironsource;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ironsource.interstitial.IronSourceInterstitialController;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

public class IronSourceAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public void initPlatform(Context mContext, String appKey, OnPlatformInitListener initListener) {
        IronSourceUtils.getInstance().init(mContext, appKey, initListener);
    }

    @Override
    public int getPlatformId() {
        // The same id that IronSourceUtils passes to its init callbacks and that the banner ad
        // passes to its base class.
        return 50013;
    }

    @Override
    public IAdController createAdController(Context mContext, int sspId, 
                           int adNetworkId, int adType, String ssp, String adNetworkPlacement,
                           String placementAppName, String placementKey, AmberViewBinder amberViewBinder,
                           int adTimeOut, IAdListener adListener) {

        IAdController iAdController = null;
        // Only adType 3 yields a controller, and any other type returns null, so callers must
        // handle a null controller. The cast to IInterstitialAdListener throws ClassCastException
        // if another listener kind is passed for type 3.
        switch (adType) {
            case 3:
                iAdController = new IronSourceInterstitialController(mContext, sspId, adNetworkId, ssp,
                        adNetworkPlacement, placementAppName, placementKey, (IInterstitialAdListener) adListener);
                break;
        }
        return iAdController;
    }
}
