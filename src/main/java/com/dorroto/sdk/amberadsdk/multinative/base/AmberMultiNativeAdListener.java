/*
 * Callbacks an app implements for a multi-native placement: the space itself when its chain
 * starts, then each ad wrapped as AmberMultiNativeAd, or an error message.
 */
package com.dorroto.sdk.amberadsdk.multinative.base;

import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;

/**
 * The app's listener of a multi-native placement.
 */
public interface AmberMultiNativeAdListener {
    void onAdChainBeginRun(IAmberMultiNativeManager manager);

    void onAdLoaded(AmberMultiNativeAd ad);

    void onAdRequest(AmberMultiNativeAd ad);

    void onAdClicked(AmberMultiNativeAd ad);

    void onAdClosed(AmberMultiNativeAd ad);

    void onAdShown(AmberMultiNativeAd ad);

    void onAdError(String message);
}
