/*
 * Contract each ad platform implements. AmberAdSdkImpl registers creators by getPlatformId and
 * calls init with the platform's app id from the config. It later asks the creator for
 * controllers, one for each chain entry.
 */
package com.dorroto.sdk.amberadsdk;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * One ad platform: initialises its SDK and builds its controllers by ad type (1 native, 2 banner,
 * 3 interstitial), or null for a type it has none of.
 */
public interface IAdPlatformCreator {
    /**
     * Serves as the registry key, so it must differ between registered creators.
     */
    int getPlatformId();

    void init(Context context, String platformAppId, OnPlatformInitListener listener);

    /**
     * adPriority is the entry's rank in the chain, where 0 is best, and listener receives the
     * results of the ads this controller loads.
     */
    IAdController createController(Context context, int adPositionId, int adPriority, int adType,
                                   String amberAppId, String amberPlacementId, String sdkAppId, String sdkPlacementId,
                                   AmberViewBinder viewBinder, int bannerSize, IAdListener listener);
}
