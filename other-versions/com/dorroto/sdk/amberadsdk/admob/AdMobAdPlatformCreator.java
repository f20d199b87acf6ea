/*
 * Connects the AdMob library to the SDK's platform layer. init starts the Mobile Ads library once
 * and reports start and completion to an optional listener. createAdController uses the adPlatform
 * value to build the matching AdMob controller, casting the generic listener to that controller's
 * interface. getPlatformId supplies the fixed id for this platform.
 */
package com.dorroto.sdk.amberadsdk.admob;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.AbstractAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.admob.banner.AdMobBannerController;
import com.dorroto.sdk.amberadsdk.admob.interstitial.AdMobInterstitialController;
import com.dorroto.sdk.amberadsdk.admob.native_.AdMobNativeController;
import com.dorroto.sdk.amberadsdk.admob.reward_video.AdMobRewardVideoController;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.google.android.gms.ads.MobileAds;

public class AdMobAdPlatformCreator extends AbstractAdPlatformCreator {
    /**
     * Set on the first init call so that any later call does nothing; volatile makes the new value
     * visible to other threads.
     */
    private volatile boolean initialized;

    @Override
    public void init(Context context, String gameId, OnPlatformInitListener listener) {
        // The flag is set before initialize runs, so a repeat call returns without any listener
        // callback, even one made while the first call is still in progress.
        if (!initialized) {
            initialized = true;

            if (listener != null) {
                listener.onInitStart();
            }

            MobileAds.initialize(context);

            if (listener != null) {
                // Completion is reported as soon as initialize returns; nothing here waits for a
                // library callback.
                listener.onInitComplete(getPlatformId());
            }
        }
    }

    @Override
    public IAdController createAdController(Context context, int adSpaceId, int adIndex, int adPlatform, String bussinessId, String versionCode, String gameId, String adUnitId, AmberViewBinder binder, int adSize, IAdListener listener) {
        // Values 1 to 4 pick native, banner, interstitial and reward video; any other value
        // returns null, so callers must handle a missing controller. The listener must implement
        // the interface for the chosen case, or the cast throws ClassCastException. Only the
        // native case uses binder, and only the banner case uses adSize.
        switch (adPlatform) {
            case 1:
                return new AdMobNativeController(context, adSpaceId, adIndex, bussinessId, versionCode,
                        gameId, adUnitId, binder, (INativeAdListener) listener);
            case 2:
                return new AdMobBannerController(context, adSpaceId, adIndex, bussinessId, versionCode,
                        gameId, adUnitId, adSize, (IBannerAdListener) listener);
            case 3:
                return new AdMobInterstitialController(context, adSpaceId, adIndex, bussinessId, versionCode,
                        gameId, adUnitId, (IInterstitialAdListener) listener);
            case 4:
                return new AdMobRewardVideoController(context, adSpaceId, adIndex, bussinessId, versionCode,
                        gameId, adUnitId, (IRewardVideoAdListener) listener);
            default:
                return null;
        }
    }

    @Override
    public int getPlatformId() {
        // The AdMob banner and interstitial ad classes pass this same value as the platform
        // argument to their base constructors.
        return 50002;
    }
}
