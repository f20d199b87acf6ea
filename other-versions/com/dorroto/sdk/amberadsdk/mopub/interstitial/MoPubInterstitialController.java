/*
 * Validates the placement id and network state for an interstitial request, then initializes MoPub
 * and creates and loads a new MoPubInterstitialAd on each loadAd call.
 */
package com.dorroto.sdk.amberadsdk.mopub.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.mopub.MoPubUtils;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.utils.NetUtil;

public class MoPubInterstitialController extends AbsInterstitialController {
    public MoPubInterstitialController(Context context, int defaultWidth, int defaultHeight, String appId, String appKey, String appSecret, String placementId, IInterstitialAdListener listener) {
        super(context, defaultWidth, defaultHeight, 50003, appId, appKey, appSecret, placementId, listener);
    }

    @Override
    public void loadAd() {
        // Each failed precondition reports an error to the listener and returns before MoPub is
        // touched.
        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("mopub placementId is null");
            listener.onError(AdError.create(this, "placementId is null"));
            return;
        }

        if (!NetUtil.isNetworkAvailable(context)) {
            AmberAdLog.e("the network is unavailable");
            listener.onError(AdError.create(this, "the network is unavailable"));
            return;
        }

        String adUnitId = placementId;
        // In debug builds a fixed test unit id replaces the configured placement for
        // initialization.
        if (AmberAdSdkImpl.DEBUG) {
            adUnitId = "24534e1901884e398f1253216226017e";
        }

        MoPubUtils.getInstance().initialize(context, adUnitId);
        // A new ad object is created per call and loaded immediately; its Activity comes from
        // contextRef.
        MoPubInterstitialAd moPubInterstitialAd = new MoPubInterstitialAd(context, defaultWidth, defaultHeight, appId, adUnitId, appSecret, placementId, listener, contextRef);
        moPubInterstitialAd.loadAd();
    }
}
