/*
 * Initializes the Mobile Ads SDK and then either starts loading one AdMobNativeAd or reports a
 * missing-ID error to the listener.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AbsNativeController;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.android.gms.ads.MobileAds;

public class AdMobNativeController extends AbsNativeController {

    public AdMobNativeController(Context context, int viewType, int layoutType, String appKey, String unitId, String appId, String placementId, AmberViewBinder viewBinder, INativeAdListener listener) {
        super(context, viewType, layoutType, 50002, appKey, unitId, appId, placementId, viewBinder, listener);
    }

    @Override
    public void loadAd() {
        String appId = this.appId;
        String adUnitId = placementId;
        // In DEBUG builds, fixed app and ad unit IDs replace the configured ones; unitId is not
        // replaced.
        if (AmberAdSdkImpl.DEBUG) {
            appId = "ca-app-pub-3940256099942544";
            adUnitId = "ca-app-pub-3940256099942544/2247696110";
        }

        // Initializes with the app ID when one is set, and without it otherwise.
        if (TextUtils.isEmpty(appId)) {
            MobileAds.initialize(context);
        } else {
            MobileAds.initialize(context, appId);
        }

        // The ad unit ID is checked before unitId, so at most one error is reported and no ad is
        // created when either is empty.
        if (TextUtils.isEmpty(adUnitId)) {
            AmberAdLog.e("admob native placementId is null");
            AdError adError = AdError.fromController(this, "placementId is null");
            listener.onError(adError);
        } else if (TextUtils.isEmpty(unitId)) {
            AmberAdLog.e("admob adUnitId is null");
            AdError adError = AdError.fromController(this, "adUnitId is null");
            listener.onError(adError);
        } else {
            // The ad unit ID is passed in the placementId position, which AdMobNativeAd uses to
            // build its AdLoader. The ad is not kept here; its results reach the caller through
            // the listener.
            AdMobNativeAd admobNativeAd = new AdMobNativeAd(context, viewType, layoutType,
                    appKey, unitId, appId, adUnitId,
                    viewBinder, listener, activityRef);
            admobNativeAd.loadAd();
        }
    }
}
