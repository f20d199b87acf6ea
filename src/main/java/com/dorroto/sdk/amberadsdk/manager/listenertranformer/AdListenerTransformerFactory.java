/*
 * Creates the package-private listener transformers that wrap an app-facing interstitial or
 * multi-native listener in the internal listener interface.
 */
package com.dorroto.sdk.amberadsdk.manager.listenertranformer;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IMultiAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;

public class AdListenerTransformerFactory {


    /**
     * A null listener is accepted; the transformer then only reports to the global dispatcher.
     */
    public static IInterstitialAdListener createInterstitialListener(AmberInterstitialAdListener amberInterstitialAdListener) {
        return new InterstitialAdListenerTransformer(amberInterstitialAdListener);
    }

    /**
     * Returns a new wrapper on each call.
     */
    public static IMultiAdListener createMultiNativeListener(AmberMultiNativeAdListener amberMultiNativeAdListener) {
        return new MultiAdListenerTransformer(amberMultiNativeAdListener);
    }


}
