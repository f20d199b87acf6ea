/*
 * Validates the placement id, then creates and loads a fresh FacebookInterstitialAd on each loadAd
 * call. A null or empty placement id fails at once through the listener, and no ad is created. The
 * controller keeps no reference to the adapter, so results reach the caller only through the
 * listener it hands over.
 */
package com.dorroto.sdk.amberadsdk.facebook.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class FacebookInterstitialController extends AbsInterstitialController {

    public FacebookInterstitialController(Context context,
                                          int adPositionId,
                                          final int adPriority,
                                          String adSpaceId,
                                          String adUnitId,
                                          String requestId,
                                          String placementId,
                                          final IInterstitialAdListener adListener) {
        super(context, adPositionId, adPriority, 50001, adSpaceId, adUnitId, requestId, placementId, adListener);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("facebook placementId is null");
            adListener.onError(AdError.create(this, "placementId is null"));
            return;
        }

        // A local copy leaves the placementId field unchanged, so the debug prefix is not stacked
        // on a second loadAd call.
        String tempPlacementId = placementId;
        // debug builds prefix a test ad type to the placement id
        if (AmberAdSdkImpl.DEBUG) {
            tempPlacementId = "IMG_16_9_APP_INSTALL#" + placementId;
        }
        // activityReference comes from the base controller and is passed through unchanged.
        FacebookInterstitialAd adapter = new FacebookInterstitialAd(context, adPositionId, adPriority, adSpaceId, adUnitId, requestId, tempPlacementId, adListener, activityReference);
        adapter.loadAd();
    }
}
