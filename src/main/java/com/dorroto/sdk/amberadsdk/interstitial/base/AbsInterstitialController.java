/*
 * Base controller for interstitial loads. It fixes the ad type passed to BaseAdController at 3,
 * the interstitial value in AdData, and takes an interstitial listener.
 */
package com.dorroto.sdk.amberadsdk.interstitial.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;

public abstract class AbsInterstitialController extends BaseAdController {

    protected AbsInterstitialController(Context context, int adPositionId, int adPriority, int platformId,
                                        String adSpaceId, String adUnitId, String requestId, String placementId,
                                        IInterstitialAdListener listener) {
        super(context, adPositionId, adPriority, platformId, 3, adSpaceId, adUnitId, requestId, placementId, listener);
    }
}
