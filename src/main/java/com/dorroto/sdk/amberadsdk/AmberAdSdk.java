/*
 * Abstract entry to the ad SDK. getInstance always returns the single AmberAdSdkImpl, so callers
 * depend only on this type and on init.
 */
package com.dorroto.sdk.amberadsdk;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;

/**
 * The SDK's entry: init once, from the Application, before any manager loads.
 */
public abstract class AmberAdSdk {

    public static AmberAdSdk getInstance() {
        return AmberAdSdkImpl.getInstance();
    }

    /**
     * Reads the ad config from the app's assets, registers the ad platforms and initialises each;
     * listener (may be null) hears each platform's result.
     */
    public abstract void init(Context context, OnPlatformInitListener listener);
}
