/*
 * Starts an AdMob banner load. loadAd chooses the app and placement ids, swapping in fixed ids
 * when the SDK DEBUG flag is set, and then initializes the Mobile Ads library. After that it
 * either reports a missing placement as an error or builds a new AdMobBannerAd and loads it. Each
 * loadAd call creates a new ad object.
 */
package com.dorroto.sdk.amberadsdk.admob.banner;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AbsBannerController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.android.gms.ads.MobileAds;

/**
 * @Description: 管控 AdMob Banner 的控制类
 */

public class AdMobBannerController extends AbsBannerController {

    public AdMobBannerController(Context context, int adSpaceId, int adIndex, String bussinessId, String versionCode, String gameId, String adUnitId, int bannerSize, IBannerAdListener listener) {
        super(context, adSpaceId, adIndex, 50002, bussinessId, versionCode, gameId, adUnitId, bannerSize, listener);

    }

    @Override
    public void loadAd() {

        String appId = mAppId;
        String placementId = mPlacementId;

        if (AmberAdSdkImpl.DEBUG) {
            appId = "ca-app-pub-3940256099942544";
            placementId = "ca-app-pub-3940256099942544/6300978111";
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
            // appId fills the ad's gameId parameter. The ad shares this controller's listener and
            // weak context reference.
            new AdMobBannerAd(mContext, mAdSpaceId, mAdIndex, mBusinessId, mVersionCode, appId, placementId, mBannerSize, mContextRef, mAdListener).loadAd();
        }
    }
}
