/*
 * Callbacks the app implements. The transformer factory adapts them to the core listener, and
 * errors arrive as text only.
 */
package com.dorroto.sdk.amberadsdk.interstitial.base;

/**
 * The app's listener of an interstitial placement.
 */
public interface AmberInterstitialAdListener {
    void onAdLoaded(AmberInterstitialAd ad);

    void onAdRequest(AmberInterstitialAd ad);

    void onAdClicked(AmberInterstitialAd ad);

    void onAdClosed(AmberInterstitialAd ad);

    void onAdShown(AmberInterstitialAd ad);

    void onAdError(String message);
}
