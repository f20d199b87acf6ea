/*
 * Holds at most one loaded exit interstitial for the whole app. preload starts a load only when no
 * ad is held or pending. The load's listener stores the ad, or clears the pending flag on error.
 * getExitWindow wraps the held ad in a one-shot window. Showing the ad takes it out, and its close
 * callback calls preload again.
 */
package com.ch.amberprojector.ads;

import android.content.Context;

import com.ch.amberprojector.R;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IWindow;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;

/**
 * Keeps the exit interstitial loaded: once it has been shown and closed, or failed, the next one
 * loads on the next preload.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Context context;
    private AmberInterstitialAd exitAd;
    /**
     * True from the start of a load until its onAdLoaded or onAdError. It stops repeated preload
     * calls from starting parallel loads.
     */
    private boolean loading;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Starts loading the exit interstitial unless one is loaded or loading. Call after the SDK's
     * init.
     */
    public void preload(Context context) {
        this.context = context.getApplicationContext();
        if (exitAd != null || loading) {
            return;
        }
        loading = true;
        new AmberInterstitialManager(this.context, this.context.getString(R.string.amber_ad_app_id),
                this.context.getString(R.string.X_screen_Exit_Interstitial), new AmberInterstitialAdListener() {
            @Override
            public void onAdLoaded(AmberInterstitialAd ad) {
                loading = false;
                exitAd = ad;
            }

            @Override
            public void onAdRequest(AmberInterstitialAd ad) {
            }

            @Override
            public void onAdClicked(AmberInterstitialAd ad) {
            }

            @Override
            public void onAdClosed(AmberInterstitialAd ad) {
                // show() already cleared exitAd, so this call passes the guard and requests the
                // next ad.
                preload(AdManager.this.context);
            }

            @Override
            public void onAdShown(AmberInterstitialAd ad) {
            }

            @Override
            public void onAdError(String message) {
                loading = false;
            }
        }).loadAd();
    }

    /**
     * The loaded exit interstitial as a window whose show() shows it, or null when none is loaded.
     */
    public IWindow getExitWindow() {
        final AmberInterstitialAd ad = exitAd;
        if (ad == null) {
            return null;
        }
        return new IWindow() {
            @Override
            public void show() {
                // A window shows its ad at most once. exitAd is cleared before showAd, so the
                // close callback's preload sees no held ad. Any later show() for the same ad finds
                // no match and returns.
                if (exitAd == ad) {
                    exitAd = null;
                    ad.showAd();
                }
            }
        };
    }
}
