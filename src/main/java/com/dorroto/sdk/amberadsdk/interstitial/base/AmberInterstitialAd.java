/*
 * Base of a loaded interstitial. It passes ad type 3 up and leaves showAd to each platform
 * subclass, which displays the ad when the app calls it.
 */
package com.dorroto.sdk.amberadsdk.interstitial.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.IInterstitialAd;

/**
 * A loaded interstitial, as the app gets it.
 */
public abstract class AmberInterstitialAd extends AbstractAd implements IInterstitialAd {

    protected AmberInterstitialAd(Context context, int adPositionId, int adPriority, int adPlatformId,
                                  String adSpaceId, String adUnitId, String requestId, String placementId) {
        super(context, adPositionId, adPriority, adPlatformId, 3, adSpaceId, adUnitId, requestId, placementId);
    }

    public abstract void showAd();
}
