/*
 * Validates the placement id, prefixes it in test mode, then builds and loads one FBRewardVideoAd
 * per loadAd call. The ad receives the base controller's context, ids, listener and extras, so
 * load results reach the caller's listener directly.
 */
package com.dorroto.sdk.amberadsdk.facebook.reward_video;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.reward.video.base.AbsRewardVideoController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class FBRewardVideoController extends AbsRewardVideoController {

    public FBRewardVideoController(Context context, int apiType, int localSuffixType,
                                   String adspaceid, String bidId, String missId, String adxtype
            , IRewardVideoAdListener mSimpleRewardVideoAdListener) {
        // Every instance passes the fixed value 50001 to the base constructor; callers cannot
        // choose it.
        super(context, apiType, localSuffixType, 50001,
                adspaceid, bidId, missId, adxtype, mSimpleRewardVideoAdListener);
    }

    @Override
    public void loadAd() {
        // A null or empty id fails fast through the listener, so no ad object is built.
        if (TextUtils.isEmpty(getPlacementId())) {
            AmberAdLog.e("Facebook placementId is null");
            listener.onAdLoadFailure(AdError.create(this, "placementId is null"));
            return;
        }

        String placementId = getPlacementId();
        if (AmberAdSdk.getInstance().isTestAd()) {
            // Test ads use "<test ad type>#<placement id>"
            placementId = "VID_HD_9_16_39S_APP_INSTALL#" + placementId;
        }
        FBRewardVideoAd bRewardVideoAd = new FBRewardVideoAd(context, apiType, localSuffixType, appId,
                adUnitId, getPlatformAppId(), placementId, listener, extras);
        // The load config is applied before loadAd so it is in place when loading starts.
        bRewardVideoAd.setLoadConfig(getLoadConfig());
        bRewardVideoAd.loadAd();
    }
}
