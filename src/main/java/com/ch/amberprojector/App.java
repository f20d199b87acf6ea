/*
 * Runs once per process, before any screen. It hands the application Context to the singletons
 * that later read it, registers the permission panel factory and starts the ad SDK.
 */
package com.ch.amberprojector;

import android.app.Application;

import com.ch.amberprojector.ads.AdManager;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;
import com.ch.amberprojector.media.MediaRepository;
import com.ch.amberprojector.permission.DefaultPermissionUiFactory;
import com.ch.amberprojector.utils.AppInitializer;
import com.ch.amberprojector.utils.DlanHelper;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.renrafen.lib.appusage.AppUseInfo;

import arch.talent.permissions.PermissionsDog;

/**
 * Sets up the singletons the screens obtain without a Context, the permission panels and the ad
 * SDK with the exit ad.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // These inits come before any screen because MediaRepository and DlanServiceHolder use the
        // stored Context in their queries and searches and cannot work without it.
        AppUseInfo.init(this);
        AppInitializer.getInstance().init(this);
        MediaRepository.getInstance().init(this);
        DlanServiceHolder.getInstance().init(this);
        DlanHelper.getInstance().init(this);
        PermissionsDog.getDefault().setPermissionUIFactory(new DefaultPermissionUiFactory());
        AmberAdSdk.getInstance().init(this, null);
        // Runs after the SDK init, as preload requires, so the exit ad starts loading at launch.
        AdManager.getInstance().preload(this);
    }
}
