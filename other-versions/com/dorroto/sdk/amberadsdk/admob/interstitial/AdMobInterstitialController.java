/*
 * Starts an AdMob interstitial load. loadAd chooses the app and placement ids, swapping in fixed
 * ids when the SDK DEBUG flag is set, and then initializes the Mobile Ads library. After that it
 * either reports a missing placement as an error or builds a new AdMobInterstitialAd and loads it.
 * Each loadAd call creates a new ad object.
 */
package com.dorroto.sdk.amberadsdk.admob.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.android.gms.ads.MobileAds;

/**
 * AdMob Interstitial 控制类
 */

public class AdMobInterstitialController extends AbsInterstitialController {

    public AdMobInterstitialController(Context context, int adSpaceId, int adIndex, String bussinessId, String versionCode, String gameId, String adUnitId, IInterstitialAdListener listener) {
        super(context, adSpaceId, adIndex, 50002, bussinessId, versionCode, gameId, adUnitId, listener);

    }

    @Override
    public void loadAd() {

        String appId = mAppId;
        String placementId = mPlacementId;

        if (AmberAdSdkImpl.DEBUG) {
            appId = "ca-app-pub-3940256099942544";
            placementId = "ca-app-pub-3940256099942544/1033173712";
        }

        // A null or empty app id uses the context-only initialize; otherwise the id is passed
        // along.
        if (TextUtils.isEmpty(appId)) {
            MobileAds.initialize(mContext);
        } else {
            MobileAds.initialize(mContext, appId);
        }

        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("admob placementId is null");
            mAdListener.onError(AdError.create(this, "placementId is null"));
        } else {
            // appId fills the ad's gameId parameter. The weak context reference lets the ad use an
            // Activity when one is held.
            new AdMobInterstitialAd(mContext, mAdSpaceId, mAdIndex, mBusinessId, mVersionCode, appId, placementId, mAdListener, mContextRef).loadAd();
        }
    }
}
