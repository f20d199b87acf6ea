/*
 * Declares the four callbacks every ad listener gets: request sent, load done, load failed, and
 * click. onError receives only the AdError and no ad.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * Core callbacks of one ad load. Shows, closes and the chain start are the optional interfaces in
 * extra.
 */
public interface IAdListener<T extends IAd> {
    void onAdRequest(T ad);

    void onAdLoaded(T ad);

    void onError(AdError error);

    void onAdClick(T ad);
}
