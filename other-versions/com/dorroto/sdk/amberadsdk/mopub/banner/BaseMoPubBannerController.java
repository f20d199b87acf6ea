/*
 * Checks the preconditions for a MoPub banner request, initializes the MoPub wrapper with the
 * chosen ad unit id, and hands the request to a banner ad built by the subclass. loadAd is the
 * entry point, and subclasses only supply createBannerAd, so the checks and id choice here run
 * before every banner ad is created.
 */
package com.dorroto.sdk.amberadsdk.mopub.banner;

import android.content.Context;
import android.text.TextUtils;

import com.renrafen.lib.net.NetUtil;
import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AbsBannerController;
import com.dorroto.sdk.amberadsdk.mopub.MoPubUtils;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public abstract class BaseMoPubBannerController extends AbsBannerController {

    public BaseMoPubBannerController(Context context, int defaultWidth, int defaultHeight,
                                     String appId, String appKey, String appSecret, String placementId,
                                     int mediationId, IBannerAdListener listener) {
        super(context, defaultWidth, defaultHeight, 50003, appId, appKey, appSecret, placementId, mediationId, listener);
    }

    /**
     * Factory hook called once per loadAd. Its placementId argument is the resolved ad unit id,
     * not the controller's own field.
     */
    abstract MoPubBannerAd createBannerAd(Context context, int defaultWidth, int defaultHeight,
                                          String appId, String appKey, String appSecret, String placementId,
                                          int mediationId, IBannerAdListener listener);


    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("mopub placementId is null");
            listener.onError(AdError.create(this, "placementId is null"));
            return;
        }
        if (!NetUtil.hasNetWork(context)) {
            AmberAdLog.e("the network is unavailable");
            listener.onError(AdError.create(this, "the network is unavailable"));
            return;
        }

        String adUnitId = placementId;
        // In debug builds the configured placement is replaced: a mediationId of 1003 selects one
        // fixed test unit id, and any other value selects the second.
        if (AmberAdSdkImpl.DEBUG) {
            adUnitId = mediationId == 1003 ? "252412d5e9364a05ab77d9396346d73d" : "b195f8dd8ded45fe847ad89ed1d016da";
        }
        // MoPub is initialized with the same id before the ad is created and loaded.
        MoPubUtils.getInstance().initialize(context, adUnitId);
        createBannerAd(context, defaultWidth, defaultHeight, appId, appKey, appSecret, adUnitId, mediationId, listener).loadAd();
    }
}
