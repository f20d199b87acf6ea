/*
 * Validates the placement token and, on each loadAd call, builds a new IronSourceInterstitialAd
 * with the controller's settings, listener and context reference, then starts its load. Results
 * reach the listener through that ad.
 */
package com.dorroto.sdk.amberadsdk.ironsource.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * ironsource 插屏广告控制器
 */

public class IronSourceInterstitialController extends AbsInterstitialController {

    public IronSourceInterstitialController(Context context, int timeoutSecond,
                                            int expireSecond, String adPlatformName,
                                            String placementType, String placementId,
                                            String placementToken, IInterstitialAdListener listener) {
        // 50013: IronSource platform id
        super(context, timeoutSecond, expireSecond, 50013, adPlatformName,
                placementType, placementId, placementToken, listener);
    }

    @Override
    public void loadAd() {
        // A null or empty placementToken fails at once with the "placementId is null" message, and
        // no ad object is created.
        if (TextUtils.isEmpty(placementToken)) {
            AmberAdLog.e("ironsource placementId is null");
            listener.onAdLoadFailure(AdError.create(this, "placementId is null"));
            return;
        }
        // The constructor already runs initAd, so the IronSource listener is registered before
        // loadAd is called.
        IronSourceInterstitialAd ad = new IronSourceInterstitialAd(
                context, timeoutSecond, expireSecond, adPlatformName, placementType,
                placementId, placementToken, listener, reference);
        ad.loadAd();

    }

}
