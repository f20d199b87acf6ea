/*
 * Checks for a placement id and, if one is present, builds and loads a fresh IronSourceBannerAd on
 * every loadAd call.
 */
package com.dorroto.sdk.amberadsdk.ironsource.banner;

import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.banner.base.AbsBannerController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class IronSourceBannerController extends AbsBannerController {

    protected IronSourceBannerController() {
        super(null, 0, 0, 0, null, null, null, null, 0, null);
    }

    @Override
    public void loadAd() {
        // A null or empty placementId is reported as a load failure through adListener, and no ad
        // is built.
        if (TextUtils.isEmpty(placementId)) {
            AmberAdLog.e("ironsource placementId is null");
            super.adListener.onAdLoadFailure(AdError.create(this, "placementId is null"));
        } else {
            new IronSourceBannerAd(context, sspId, adNetworkId, appId, appName, adPlace, placementId,
                    adLoadTimeOut, contextReference, adListener).loadAd();
        }
    }
}
