/*
 * Process-wide guard around AppMonet.init. init picks platformAppId, or the configured AppMonet
 * app id when that is empty, and reports start plus success or failure through the optional
 * listener.
 */
package com.dorroto.sdk.amberadsdk.appmonet;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.monet.bidder.AppMonet;
import com.monet.bidder.AppMonetConfiguration;

class AppMonetUtils {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static AppMonetUtils instance = new AppMonetUtils();
    private volatile boolean initialized = false;

    private AppMonetUtils() {
    }

    public static AppMonetUtils getInstance() {
        return instance;
    }

    /**
     * synchronized, so two concurrent callers cannot both pass the initialized check and call
     * AppMonet.init twice.
     */
    public synchronized void init(Context context, String platformAppId, OnPlatformInitListener listener) {
        if (initialized) {
            return;
        }
        // platformAppId wins. The configured AppMonet app id is used only when it is empty.
        String appID = platformAppId;
        if (TextUtils.isEmpty(appID)) {
            appID = AdConfigManager.getInstance().getAppMonetAppId();
            // With no app id from either source the flag stays false, so a later call can still
            // succeed once an id is configured.
            if (TextUtils.isEmpty(appID)) {
                if (listener != null) {
                    listener.onInitStart();
                    listener.onInitFailure(50015, InitError.APP_ID_EMPTY);
                }
                return;
            }
        }

        // Set before AppMonet.init, so any call made after this point returns early.
        initialized = true;
        if (listener != null) {
            listener.onInitStart();
        }

        AppMonet.init(context, new AppMonetConfiguration.Builder()
                .applicationId(appID)
                .disableBannerListener(true)
                .build());

        if (listener != null) {
            listener.onInitSuccess(50015);
        }
    }
}
