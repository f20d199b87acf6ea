/*
 * Concrete banner controller whose factory builds a MoPubBannerAd. It passes the base controller's
 * contextRef so the ad can attach its Activity destroy hook.
 */
package com.dorroto.sdk.amberadsdk.mopub.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;

public class MoPubBannerController extends BaseMoPubBannerController {
    public MoPubBannerController(Context context, int defaultWidth, int defaultHeight, String appId, String appKey, String appSecret, String placementId, int mediationId, IBannerAdListener listener) {
        super(context, defaultWidth, defaultHeight, appId, appKey, appSecret, placementId, mediationId, listener);
    }

    @Override
    MoPubBannerAd createBannerAd(Context context, int defaultWidth, int defaultHeight, String appId, String appKey, String appSecret, String placementId, int mediationId, IBannerAdListener listener) {
        // Each call creates a new ad; the placementId received here is the unit id resolved by the
        // base loadAd.
        return new MoPubBannerAd(context, defaultWidth, defaultHeight, appId, appKey, appSecret, placementId, mediationId, contextRef, listener);
    }
}
