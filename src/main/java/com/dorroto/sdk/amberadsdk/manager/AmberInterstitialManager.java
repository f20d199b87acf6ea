/*
 * Manager for an interstitial placement. It passes ad type 3 and the app's listener, wrapped by
 * the transformer factory, to BaseAdManger, and builds each chain entry's controller through
 * AdFactory.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.listenertranformer.AdListenerTransformerFactory;

/**
 * Loads an interstitial placement for the app's listener.
 */
public class AmberInterstitialManager extends BaseAdManger {

    public AmberInterstitialManager(Context context, String amberAppId, String amberPlacementId,
                                    AmberInterstitialAdListener listener) {
        super(context, 3, amberAppId, amberPlacementId, AdListenerTransformerFactory.createInterstitialListener(listener));
    }

    @Override
    protected IAdController createAdController(Context context, int adPositionId, int adPriority, AdData adData,
                                               IAdListener listener) {
        // The cast relies on BaseAdManger passing back the listener given to super. If that
        // listener is not an IInterstitialAdListener, a ClassCastException follows.
        return AdFactory.createInterstitialAdController(context, adPositionId, adPriority, amberAppId,
                amberPlacementId, adData, (IInterstitialAdListener) listener);
    }
}
