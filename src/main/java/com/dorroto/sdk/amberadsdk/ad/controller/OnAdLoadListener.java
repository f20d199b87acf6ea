/*
 * Generic over controller and ad types, so a strategy receives results typed to the platform it
 * runs.
 */
package com.dorroto.sdk.amberadsdk.ad.controller;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * Load result of one controller, as a parallel strategy hears it.
 */
public interface OnAdLoadListener<C extends IAdController, A extends IAd> {
    void onAdLoaded(C controller, A ad);

    void onAdLoadError(C controller, AdError error);
}
