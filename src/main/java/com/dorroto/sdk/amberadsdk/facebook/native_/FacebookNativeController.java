/*
 * Checks the placement and ad unit ids, then creates and loads a new FacebookNativeAd on each
 * loadAd call. A missing placement id is reported before a missing ad unit id. Either one stops
 * the load with a single onError. The controller keeps no reference to the created ad. Results
 * reach the caller through the listener passed along with the base controller's view binder and
 * activity reference.
 */
package com.dorroto.sdk.amberadsdk.facebook.native_;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AbsNativeController;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class FacebookNativeController extends AbsNativeController {

    public FacebookNativeController(Context context,
                                    int adPositionId,
                                    final int adPriority,
                                    String adSpaceId,
                                    String adUnitId,
                                    String requestId,
                                    String placementId,
                                    AmberViewBinder viewBinder,
                                    final INativeAdListener adListener) {
        super(context, adPositionId, adPriority, 50001, adSpaceId,
                adUnitId, requestId, placementId, viewBinder, adListener);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("facebook native placementId is null");
            adListener.onError(AdError.create(this, "placementId is null"));
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            AmberAdLog.e("facebook adUnitId is null");
            adListener.onError(AdError.create(this, "adUnitId is null"));
            return;
        }

        // A local copy leaves the placementId field unchanged, so repeated loads do not stack the
        // debug prefix.
        String tempPlacementId = placementId;
        // debug builds prefix a test ad type to the placement id
        if (AmberAdSdkImpl.DEBUG) {
            tempPlacementId = "IMG_16_9_APP_INSTALL#" + placementId;
        }
        FacebookNativeAd adapter = new FacebookNativeAd(context, adPositionId, adPriority,
                adSpaceId, adUnitId, requestId, tempPlacementId, viewBinder,
                adListener, activityReference);
        // onAdRequest comes from the ad once its load has started. The load and refresh results
        // arrive through the same listener.
        adapter.loadAd();
    }
}
