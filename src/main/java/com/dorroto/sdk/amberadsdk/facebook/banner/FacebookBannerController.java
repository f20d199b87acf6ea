/*
 * Controller that starts a Facebook banner load. Each loadAd call checks placementId, adds the
 * DEBUG test prefix when needed and builds a new FacebookBannerAd to load, so no ad object is
 * reused between calls.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AbsBannerController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class FacebookBannerController extends AbsBannerController {

    public FacebookBannerController(Context context, int adPositionId, int adPriority,
                                    String adSpaceId, String adUnitId, String requestId, String placementId, int bannerSize,
                                    IBannerAdListener adListener) {
        super(context, adPositionId, adPriority, 50001, adSpaceId, adUnitId, requestId, placementId, bannerSize, adListener);
    }

    @Override
    public void loadAd() {
        // Checked before the DEBUG prefix is added, so an empty id still fails in DEBUG mode and
        // is reported through onError.
        if (TextUtils.isEmpty(this.placementId)) {
            AmberAdLog.e("facebook placementId is null");
            adListener.onError(AdError.create(this, "placementId is null"));
            return;
        }

        String placementId = this.placementId;
        // In DEBUG mode the placement id is prefixed with a test ad type
        if (AmberAdSdkImpl.DEBUG) {
            // For example, placement "123_456" becomes "IMG_16_9_APP_INSTALL#123_456".
            placementId = "IMG_16_9_APP_INSTALL#" + placementId;
        }

        // The possibly prefixed placementId goes in as the banner's placement id, so the banner
        // loads with it.
        FacebookBannerAd bannerAd = new FacebookBannerAd(context, adPositionId, adPriority, adSpaceId, adUnitId,
                requestId, placementId, bannerSize, activityReference, adListener);
        // Results reach adListener through the banner ad itself; this controller keeps no
        // reference to it.
        bannerAd.loadAd();
    }
}
