/*
 * Callbacks MainController uses to drive the main screen: starting the splash, first-open and open
 * ad results, and handing over the ad managers it creates.
 */
package com.ch.amberprojector.ui.main;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;

public interface MainView {

    public void onOpenAdError(String msg);

    public void startSplash();

    public void onFirstOpenAdLoaded(AmberInterstitialAd ad);

    public void onOpenAdClosed(AmberInterstitialAd ad);

    public void onFirstOpenAdClosed(AmberInterstitialAd ad);

    public void showFirstOpenAd();

    /**
     * Called before loadAd, so the view holds the manager it later flushes.
     */
    public void setFirstOpenManager(AmberInterstitialManager manager);

    public void setOpenManager(AmberInterstitialManager manager);

    public void onOpenAdLoaded(AmberInterstitialAd ad);
}
