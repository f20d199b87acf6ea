/*
 * Turns one AdData entry into a controller, using the platform creator registered under the
 * entry's platform id in the SDK singleton. Interstitials go straight to the creator's
 * createController with ad type 3. Multi-native entries wrap the creator in a MultiController,
 * which gets the entry's own ad type plus the app's binder and banner size. An unregistered
 * platform is logged and gives null, which BaseAdManger skips.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.IAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IMultiAdListener;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.multinative.base.MultiController;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * Builds a chain entry's controller with the creator registered for its platform.
 */
class AdFactory {

    static IAdController createInterstitialAdController(Context context, int adPositionId, int adPriority,
                                                        String amberAppId, String amberPlacementId, AdData adData,
                                                        IInterstitialAdListener listener) {
        IAdPlatformCreator creator = getCreator(adData);
        // The ad type is fixed at 3 here, whatever the entry's ad_type says.
        return creator == null ? null : creator.createController(context, adPositionId, adPriority, 3, amberAppId,
                amberPlacementId, adData.getSdkAppId(), adData.getSdkPlacementId(), null, 0, listener);
    }

    static IAdController createMultiNativeAdController(Context context, int adPositionId, int adPriority,
                                                       String amberAppId, String amberPlacementId, AdData adData,
                                                       AmberViewBinder viewBinder, int bannerSize,
                                                       IMultiAdListener listener) {
        IAdPlatformCreator creator = getCreator(adData);
        // Passes the entry's own ad type, so one multi-native chain can mix native and banner
        // entries.
        return creator == null ? null : new MultiController(context, adPositionId, adPriority, creator,
                adData.getAdType(), amberAppId, amberPlacementId, adData.getSdkAppId(), adData.getSdkPlacementId(),
                viewBinder, bannerSize, listener);
    }

    /**
     * An entry whose platform_id is missing or not a number looks up 0, and the log reads
     * "Platform0 is not registered".
     */
    private static IAdPlatformCreator getCreator(AdData adData) {
        IAdPlatformCreator creator = AmberAdSdkImpl.getInstance().getAdPlatformCreator(adData.getPlatformId());
        if (creator == null) {
            AmberAdLog.e("AdFactory: " + AdPlatformNameGetter.getPlatformName(adData.getPlatformId()) + " is not registered");
        }
        return creator;
    }
}
