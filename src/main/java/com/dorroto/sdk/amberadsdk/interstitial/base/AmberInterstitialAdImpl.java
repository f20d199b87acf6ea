/*
 * Adds to the interstitial base the listener a platform interstitial reports to and a weak
 * reference to its context. The constructor takes the listener before the reference, the other way
 * round from AmberBannerAdImpl. Subclasses must expect get() to return null once the activity is
 * gone.
 */
package com.dorroto.sdk.amberadsdk.interstitial.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;

import java.lang.ref.WeakReference;

/**
 * Base of a platform's interstitial: it reports to adListener.
 */
public abstract class AmberInterstitialAdImpl extends AmberInterstitialAd {
    protected final IInterstitialAdListener adListener;
    protected final WeakReference<Context> activityReference;

    protected AmberInterstitialAdImpl(Context context, int adPositionId, int adPriority, int adPlatformId,
                                      String adSpaceId, String adUnitId, String requestId, String placementId,
                                      IInterstitialAdListener adListener, WeakReference<Context> activityReference) {
        super(context, adPositionId, adPriority, adPlatformId, adSpaceId, adUnitId, requestId, placementId);
        this.adListener = adListener;
        this.activityReference = activityReference;
    }
}
