/*
 * Checks a banner request, then hands it to a new SmattoBannerAd. loadAd rejects an empty
 * placement id through the listener and chooses which ids to use. It then builds the ad, whose
 * constructor configures the view, and starts the load. Every loadAd call creates a fresh ad
 * object.
 */
package com.dorroto.sdk.amberadsdk.smaato.banner;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AbsBannerController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * Smaato banner ad controller.
 */

public class SmaatoBannerController extends AbsBannerController {


    public SmaatoBannerController(Context context,
                                  int moduleId,
                                  int adItem,
                                  String amberAppId,
                                  String amberPlacementId,
                                  String sdkAppId,
                                  String sdkPlacementId,
                                  int bannerSize,
                                  IBannerAdListener adListener) {
        super(context, moduleId, adItem, 50012, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, bannerSize, adListener);
    }

    @Override
    public void loadAd() {

        // TextUtils.isEmpty treats both null and "" as missing. The error goes to the listener
        // instead of being thrown, and sdkAppId is not checked here.
        if(TextUtils.isEmpty(sdkPlacementId)) {
            AmberAdLog.e("smatto placementId is null");
            adListener.onError(AdError.create(this, "placementId is null"));
            return;
        }

        String publisherId = sdkAppId;
        String adSpaceId = sdkPlacementId;

        // In debug builds both ids become the string "0", which still parses as a long when
        // SmattoBannerAd configures its view.
        if(AmberAdSdkImpl.DEBUG) {
            publisherId = "0";
            adSpaceId = "0";
        }

        // activityRef comes from the base class and lets the ad find a host Activity for its
        // lifecycle cleanup.
        final SmattoBannerAd bannerAd = new SmattoBannerAd(context, moduleId, adItem, amberAppId, amberPlacementId, publisherId, adSpaceId, bannerSize, activityRef, adListener);
        bannerAd.loadAd();
    }

}
