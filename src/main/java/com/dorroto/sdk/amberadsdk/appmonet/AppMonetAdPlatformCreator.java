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
        // Same id that AppMonetUtils reports to the init listener.
        return 50015;
    }

    @Override
    public void init(Context context, String mediationData1, OnPlatformInitListener listener) {
        // Delegates to the process-wide singleton, so all creator instances share one init state.
        AppMonetUtils.getInstance().init(context, mediationData1, listener);
    }

    @Override
    public IAdController createController(Context context, int adPosition, int adIndex,
                                          int adType, String platform, String requestId, String mediationData1, String mediationData2,
                                          AmberViewBinder mNativeViewBinder, int bannerRefreshTime, IAdListener mAdListener) {
        // Always null: no ad controller is built here for any ad type.
        return null;
    }
}
