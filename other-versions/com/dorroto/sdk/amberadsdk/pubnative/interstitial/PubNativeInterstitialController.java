/*
 * Handles one interstitial load per loadAd call. When appId or placementId is empty, it fails fast
 * through the listener. Otherwise it initializes HyBid with the application context, then builds a
 * fresh PubNativeInterstitialAd and starts its load.
 */
package com.dorroto.sdk.amberadsdk.pubnative.interstitial;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import net.pubnative.lite.sdk.HyBid;

public class PubNativeInterstitialController extends AbsInterstitialController {

    public PubNativeInterstitialController(Context context, int flowIndex, int controllerIndex,
            String adUnitId, String adPosition, String appKey, String platformAppId,
            IInterstitialAdListener mainAdListener) {
        super(context, flowIndex, controllerIndex, 50011, adUnitId, adPosition,
                appKey, platformAppId, mainAdListener);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(appId)) {
            AmberAdLog.e("pubnative appId is null");
            adListener.onAdFailedToLoad(AdError.create(this, "appId is null"));
            return;
        }

        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("pubnative placementId is null");
            adListener.onAdFailedToLoad(AdError.create(this, "placementId is null"));
            return;
        }

        // Runs on every load, whether or not PubNativeUtils has already set HyBid up.
        HyBid.initialize(appId, (Application) context.getApplicationContext());

        // The constructor runs initAd, which may already report a failure when the context is not
        // an Activity. In that case the chained loadAd does nothing.
        new PubNativeInterstitialAd(context, flowIndex, controllerIndex, adUnitId, adPosition, appId, placementId,
                adListener, contextReference).loadAd();
    }
}
