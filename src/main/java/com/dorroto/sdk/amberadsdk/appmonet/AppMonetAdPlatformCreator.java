/*
 * Platform creator for AppMonet with platform id 50015. Initialization is handed to the
 * AppMonetUtils singleton, so AppMonet is set up at most once per process, whichever creator calls
 * it.
 */
package com.dorroto.sdk.amberadsdk.appmonet;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

public class AppMonetAdPlatformCreator extends AbstractAdPlatformCreator {

    @Override
    public int getPlatformId() {
        return 50015;
    }

    @Override
    public void init(Context context, String platformAppId, OnPlatformInitListener listener) {
        AppMonetUtils.getInstance().init(context, platformAppId, listener);
    }

    @Override
    public IAdController createController(Context context, int adPositionId, int adPriority,
                                          int adType, String amberAppId, String amberPlacementId, String sdkAppId, String sdkPlacementId,
                                          AmberViewBinder viewBinder, int bannerSize, IAdListener listener) {
        // No controller is created for any ad type; callers always get null.
        return null;
    }
}
