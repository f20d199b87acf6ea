/*
 * Starts an AdMob reward-video load for one ad slot. In DEBUG mode AdMob's sample app and
 * placement ids replace the configured ones. MobileAds is then initialized, with the app id when
 * there is one and without it otherwise. An empty placement id ends the call with a load failure;
 * otherwise a new AdMobRewardVideoAd is built and loaded.
 */
package com.dorroto.sdk.amberadsdk.admob.reward_video;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.reward.video.base.AbsRewardVideoController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.android.gms.ads.MobileAds;

public class AdMobRewardVideoController extends AbsRewardVideoController {

    public AdMobRewardVideoController(Context context, int adPosition, int adIndex,
                                      String requestId, String appId, String mediationData1, String mediationData2, IRewardVideoAdListener mAdListener) {
        super(context, adPosition, adIndex, 50002, requestId, appId, mediationData1, mediationData2, mAdListener);
    }

    @Override
    public void loadAd() {
        String appId = this.appId;
        String placementId = this.placementId;

        // In DEBUG mode fixed AdMob sample ids replace the configured ones
        if (AmberAdSdkImpl.DEBUG) {
            appId = "ca-app-pub-3940256099942544";
            placementId = "ca-app-pub-3940256099942544/5224354917";
        }

        if (TextUtils.isEmpty(appId)) {
            // MobileAds is initialized even when the placement check below fails.
            MobileAds.initialize(context);
        } else {
            MobileAds.initialize(context, appId);
        }

        // Checked after the DEBUG swap, so in DEBUG mode this check always passes.
        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("admob placementId is null");
            adListener.onAdLoadFailure(AdError.create(this, "placementId is null"));
            return;
        }

        // The possibly replaced appId and placementId go in as the third and fourth of the four
        // string arguments.
        AdMobRewardVideoAd adAd = new AdMobRewardVideoAd(context, adPosition, adIndex, requestId, mediationData,
                appId, placementId, adListener, contextReference);
        adAd.loadAd();
    }
}
