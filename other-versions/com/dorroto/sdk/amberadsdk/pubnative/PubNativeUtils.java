/*
 * Performs one-time HyBid setup for the process. init is synchronized and guarded by a volatile
 * flag. It falls back to the app id from AdConfigManager when none is passed, and reports start,
 * then success or failure, through the optional listener.
 */
package com.dorroto.sdk.amberadsdk.pubnative;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

import net.pubnative.lite.sdk.HyBid;

class PubNativeUtils {
    /**
     * Set to true before HyBid answers, so any later init call returns at once without touching
     * its listener.
     */
    private volatile boolean initialized = false;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static PubNativeUtils instance = new PubNativeUtils();

    public static PubNativeUtils getInstance() {
        return instance;
    }

    private PubNativeUtils() {

    }

    public synchronized void init(Context context, String platformAppId, final
    OnPlatformInitListener listener) {
        if (initialized) {
            return;
        }
        if (TextUtils.isEmpty(platformAppId)) {
            platformAppId = AdConfigManager.getInstance().getPubNativeAppId();
            // When both the argument and the config value are empty, onInitStart and onInitFailure
            // are sent back to back. The flag stays false, so a later call can try again.
            if (TextUtils.isEmpty(platformAppId)) {
                if (listener != null) {
                    listener.onInitStart();
                    listener.onInitFailure(50011, InitError.APP_ID_EMPTY);
                }
                return;
            }
        }
        initialized = true;
        if (listener != null) {
            listener.onInitStart();
        }

        // The application context is cast to Application for HyBid. The outcome arrives through
        // the callback, which can fire after init has returned, and is reported with id 50011.
        HyBid.initialize(platformAppId, (Application) context.getApplicationContext(),
                new HyBid.InitialisationListener() {
                    @Override
                    public void onInitialisationFinished(boolean success) {
                        if (listener != null) {
                            if (success) {
                                listener.onInitSuccess(50011);
                            } else {
                                listener.onInitFailure(50011,
                                        InitError.create(""));
                            }
                        }
                    }
                });
    }

}
