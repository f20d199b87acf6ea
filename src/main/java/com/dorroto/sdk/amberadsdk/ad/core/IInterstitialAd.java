/*
 * Marker type for a loaded interstitial ad; it adds nothing to IAd.
 */
package com.dorroto.sdk.amberadsdk.ad.core;

public interface IInterstitialAd extends IAd {
}
