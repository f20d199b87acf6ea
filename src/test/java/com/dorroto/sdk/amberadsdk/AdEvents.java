/*
 * Records every interstitial and multi-native callback as a short string in events, in arrival
 * order. It also keeps the last loaded ad of each kind, so a test can compare the sequence and
 * then act on the ad. Multi-native callbacks also drive the screen: onAdChainBeginRun has the
 * manager inflate its placeholder into container before any load, and onAdLoaded later builds the
 * ad's view there.
 */
package com.dorroto.sdk.amberadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An app listener that writes down what it hears. A multi-native space puts its placeholder and
 * then its ad into container, as the app's screens do.
 */
class AdEvents implements AmberInterstitialAdListener, AmberMultiNativeAdListener {
    /**
     * Both ad kinds write the same words, so a sequence shows which kind it came from only through
     * the manager the test used. An error keeps its message after "error ".
     */
    final List<String> events = new ArrayList<>();
    final ViewGroup container;
    AmberInterstitialAd interstitialAd;
    AmberMultiNativeAd multiAd;

    AdEvents(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded(AmberInterstitialAd ad) {
        // Overwritten on every load, as multiAd is, so after several loads only the last ad is
        // kept.
        interstitialAd = ad;
        events.add("loaded");
    }

    @Override
    public void onAdRequest(AmberInterstitialAd ad) {
        events.add("request");
    }

    @Override
    public void onAdClicked(AmberInterstitialAd ad) {
        events.add("clicked");
    }

    @Override
    public void onAdClosed(AmberInterstitialAd ad) {
        events.add("closed");
    }

    @Override
    public void onAdShown(AmberInterstitialAd ad) {
        events.add("shown");
    }

    @Override
    public void onAdError(String message) {
        events.add("error " + message);
    }

    @Override
    public void onAdChainBeginRun(IAmberMultiNativeManager manager) {
        events.add("chain");
        manager.inflateSpaceView(container);
    }

    @Override
    public void onAdLoaded(AmberMultiNativeAd ad) {
        multiAd = ad;
        events.add("loaded");
        View view = ad.createAdView(container);
        // createAdView may give null; then the container is left as it was.
        if (view != null) {
            container.addView(view);
        }
    }

    @Override
    public void onAdRequest(AmberMultiNativeAd ad) {
        events.add("request");
    }

    @Override
    public void onAdClicked(AmberMultiNativeAd ad) {
        events.add("clicked");
    }

    @Override
    public void onAdClosed(AmberMultiNativeAd ad) {
        events.add("closed");
    }

    @Override
    public void onAdShown(AmberMultiNativeAd ad) {
        events.add("shown");
    }
}
