/*
 * Platform creator for Chartboost with platform id 50019. init contacts no ad SDK: on the first
 * call it marks itself initialized and reports start and success at once. createController returns
 * null for every ad type.
 */
package com.dorroto.sdk.amberadsdk.chartboost;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

public class ChartBoostAdPlatformCreator extends AbstractAdPlatformCreator {
    /**
     * The flag is per creator instance, so a second instance would report success again.
     */
    private volatile boolean initialized;

    @Override
    public int getPlatformId() {
        return 50019;
    }

    @Override
    public void init(Context context, String platformAppId, OnPlatformInitListener listener) {
        // On later calls the listener is not called at all, not even with success.
        if (initialized) {
            return;
        }
        initialized = true;
        if (listener != null) {
            listener.onInitStart();
            listener.onInitSuccess(getPlatformId());
        }
    }

    @Override
    public IAdController createController(Context context, int adPositionId, int adPriority,
                                          int adType, String amberAppId, String amberPlacementId, String sdkAppId, String sdkPlacementId,
                                          AmberViewBinder viewBinder, int bannerSize, IAdListener listener) {
        // No controller is created for any ad type; callers always get null.
        return null;
    }
}
