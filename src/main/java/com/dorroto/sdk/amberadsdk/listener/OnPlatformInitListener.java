/*
 * onInitStart carries no platform id, unlike the success and failure callbacks.
 */
package com.dorroto.sdk.amberadsdk.listener;

/**
 * Hears how an ad platform's SDK initialisation goes.
 */
public interface OnPlatformInitListener {
    void onInitStart();

    void onInitSuccess(int platformId);

    void onInitFailure(int platformId, InitError error);
}
