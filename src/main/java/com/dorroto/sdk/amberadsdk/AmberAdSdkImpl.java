/*
 * Single implementation behind AmberAdSdk. init loads the ad config and registers three platform
 * creators in a map keyed by platform id. In debuggable builds it then checks them. It starts each
 * platform's init with that platform's app id from the config, and every result is logged before
 * the caller's listener hears it. Controllers are later built through the creator that
 * getAdPlatformCreator returns. Both public methods are synchronized on the instance, so a lookup
 * waits while init is still registering.
 */
package com.dorroto.sdk.amberadsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dorroto.sdk.amberadsdk.appmonet.AppMonetAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.chartboost.ChartBoostAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.facebook.FacebookAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the registry of platform creators by platform id.
 */
public class AmberAdSdkImpl extends AmberAdSdk {
    /**
     * True in debuggable builds: platforms then request test ads.
     */
    public static boolean DEBUG;

    private static final AmberAdSdkImpl instance = new AmberAdSdkImpl();
    /**
     * LinkedHashMap keeps insertion order, so platforms initialise in the order registered. A
     * second creator with the same id replaces the first but keeps its place.
     */
    private final Map<Integer, IAdPlatformCreator> adPlatformCreators = new LinkedHashMap<>();

    public static AmberAdSdkImpl getInstance() {
        return instance;
    }

    @Override
    public synchronized void init(Context context, final OnPlatformInitListener listener) {
        Context appContext = context.getApplicationContext();
        // DEBUG is set from the app's own debuggable flag before any platform is initialised, so
        // each platform sees the final value.
        DEBUG = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The config must be loaded before the loop below asks it for each platform's app id.
        AdConfigManager.getInstance().init(appContext);
        register(new FacebookAdPlatformCreator());
        register(new AppMonetAdPlatformCreator());
        register(new ChartBoostAdPlatformCreator());
        if (DEBUG) {
            // The checker runs only in debuggable builds, so release start-up never pays for it.
            AdPlatformCreatorsChecker.check(appContext, adPlatformCreators);
        }
        // If init runs again, register overwrites the same keys, so each registered platform is
        // initialised once per call.
        for (IAdPlatformCreator creator : adPlatformCreators.values()) {
            final String name = AdPlatformNameGetter.getPlatformName(creator.getPlatformId());
            // The wrapper only adds logging; each event is forwarded unchanged when listener is
            // not null.
            creator.init(appContext, AdConfigManager.getInstance().getPlatformAppId(creator.getPlatformId()),
                    new OnPlatformInitListener() {
                        @Override
                        public void onInitStart() {
                            AmberAdLog.d(name + " init start");
                            if (listener != null) listener.onInitStart();
                        }

                        @Override
                        public void onInitSuccess(int platformId) {
                            AmberAdLog.info(name + " init success");
                            if (listener != null) listener.onInitSuccess(platformId);
                        }

                        @Override
                        public void onInitFailure(int platformId, InitError error) {
                            AmberAdLog.e(name + " init failure: " + error.getMessage());
                            if (listener != null) listener.onInitFailure(platformId, error);
                        }
                    });
        }
    }

    private void register(IAdPlatformCreator creator) {
        // The creator supplies its own key, so two creators reporting the same id share one slot.
        adPlatformCreators.put(creator.getPlatformId(), creator);
    }

    /**
     * The creator registered for platformId, or null.
     */
    public synchronized IAdPlatformCreator getAdPlatformCreator(int platformId) {
        return adPlatformCreators.get(platformId);
    }
}
