/*
 * Checks an interstitial request and hands it to a new SmaatoInterstitialAd. loadAd reports an
 * empty placement id to the listener and stops. Otherwise it picks the ids, builds the ad (whose
 * constructor sets up the view and its callbacks) and starts the load. A new ad object is made on
 * every call.
 */
package com.dorroto.sdk.amberadsdk.smaato.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * Smaato interstitial ad controller.
 */

public class SmaatoInterstitialController extends AbsInterstitialController {


    public SmaatoInterstitialController(Context context,
                                        int moduleId,
                                        int adItem,
                                        String amberAppId,
                                        String amberPlacementId,
                                        String sdkAppId,
                                        String sdkPlacementId,
                                        IInterstitialAdListener adListener) {
        super(context, moduleId, adItem, 50012, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, adListener);
    }

    @Override
    public void loadAd() {
        // A null or empty placement id is reported through onError and nothing is built. sdkAppId
        // is not checked here; a bad value only surfaces when SmaatoInterstitialAd parses it.
        if(TextUtils.isEmpty(sdkPlacementId)) {
            AmberAdLog.e("smaato placementId is null");
            adListener.onError(AdError.create(this, "placementId is null"));
            return;
        }

        String publisherId = sdkAppId;
        String adSpaceId = sdkPlacementId;

        // With AmberAdSdkImpl.DEBUG set, both ids are replaced by "0", which parses as a long
        // later.
        if(AmberAdSdkImpl.DEBUG) {
            publisherId = "0";
            adSpaceId = "0";
        }

        // activityRef comes from the base controller. Setup happens in the constructor, so an id
        // parse error can reach the listener before loadAd sends onAdRequest.
        final SmaatoInterstitialAd interstitialAd = new SmaatoInterstitialAd(context, moduleId, adItem, amberAppId, amberPlacementId, publisherId, adSpaceId, adListener, activityRef);
        interstitialAd.loadAd();
    }

}
