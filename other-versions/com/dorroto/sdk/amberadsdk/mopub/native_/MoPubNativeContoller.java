/*
 * Checks that a native request has a placement id, a view binder, an app key and network access.
 * It then initializes MoPub, builds a MoPubNativeAd and loads it.
 */
package com.dorroto.sdk.amberadsdk.mopub.native_;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.mopub.MoPubUtils;
import com.dorroto.sdk.amberadsdk.natived.base.AbsNativeController;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.utils.NetUtil;

public class MoPubNativeContoller extends AbsNativeController {

    public MoPubNativeContoller(Context context, int defaultWidth, int defaultHeight, String appId, String appKey, String appSecret, String placementId, AmberViewBinder viewBinder, INativeAdListener listener) {
        super(context, defaultWidth, defaultHeight, 50003, appId, appKey, appSecret, placementId, viewBinder, listener);
    }

    @Override
    public void loadAd() {
        // A missing view binder is reported with the same placementId error message as an empty
        // placement id.
        if (TextUtils.isEmpty(placementId) || viewBinder == null) {
            AmberAdLog.e("mopub native placementId is null");
            listener.onError(AdError.create(this, "placementId is null"));
            return;
        }

        // appKey must be non-empty; the error text for this case calls it adUnitId.
        if (TextUtils.isEmpty(appKey)) {
            AmberAdLog.e("mopob adUnitId is null");
            listener.onError(AdError.create(this, "adUnitId is null"));
            return;
        }

        if (!NetUtil.isNetworkAvailable(context)) {
            AmberAdLog.e("the network is unavailable");
            listener.onError(AdError.create(this, "the network is unavailable"));
            return;
        }

        String adUnitId = placementId;
        // In debug builds a fixed test unit id replaces the placement. The resolved id is used
        // both to initialize MoPub and as the native ad's placementId.
        if (AmberAdSdkImpl.DEBUG) {
            adUnitId = "11a17b188668469fb0412708c3d16813";
        }

        MoPubUtils.getInstance().initialize(context, adUnitId);
        // A new ad is created per call, and its constructor builds the request, so loadAd can run
        // right away.
        MoPubNativeAd moPubNativeAd = new MoPubNativeAd(context, defaultWidth, defaultHeight, appId, appKey, appSecret, adUnitId, viewBinder, listener, contextRef);
        moPubNativeAd.loadAd();
    }

}
