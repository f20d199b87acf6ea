/*
 * Drives a splash ad placement through the shared ad manager, with preloading turned off and each
 * controller built from the splash parameters given at construction.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.ISplashAdListener;
import com.dorroto.sdk.amberadsdk.ad.manager.BaseAdManger;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.splash.base.SplashParams;

public class AmberSplashManagerImpl extends BaseAdManger implements IAmberSplashManager {

    /**
     * Passed unchanged to every splash controller this manager creates.
     */
    private SplashParams splashParams;

    protected AmberSplashManagerImpl(Context context, int adType, String amberAppId, String amberPlacementId,
                                     SplashParams splashParams, IAdListener adListener) {
        super(context, adType, amberAppId, amberPlacementId, adListener);
        this.splashParams = splashParams;
    }


    /**
     * The listener must be an ISplashAdListener, otherwise the cast throws ClassCastException.
     */
    @Override
    protected IAdController createAdController(Context context, int spaceType, int adNum, String adUnitId,
                                               AdData adData, IAdListener listener) {
        return AdFactory.createSplashAdController(context, spaceType, adNum, adUnitId, splashParams, adData, (ISplashAdListener) listener);
    }

    /**
     * Declared final, so subclasses cannot turn preloading back on.
     */
    @Override
    protected final boolean isPreloadEnabled() {
        return false;
    }

}
