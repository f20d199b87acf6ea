/*
 * Adapts a b_2 interstitial to the SDK interstitial contract. The constructor creates the view,
 * sets its ids and attaches a c_2 listener. loadAd calls interstitialView.a(), and showAd acts
 * only once isReady is true. The load callbacks share callbackInvoked with the id-parsing step, so
 * at most one of onAdLoaded and onError is sent, while show, click and close events are forwarded
 * every time they occur.
 */
package com.dorroto.sdk.amberadsdk.smaato.interstitial;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.smaato.soma.interstitial.b_2;
import com.smaato.soma.interstitial.c_2;

import java.lang.ref.WeakReference;

 class SmaatoInterstitialAd extends AmberInterstitialAdImpl {

    private b_2 interstitialView;


    public SmaatoInterstitialAd(Context context, int moduleId, int adItem, String amberAppId, String amberPlacementId,
                                String sdkAppId, String sdkPlacementId, IInterstitialAdListener adListener,
                                WeakReference<Context> activityRef) {
        super(context, moduleId, adItem, 50012, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId, adListener, activityRef);

        setupInterstitial();
    }

    protected void setupInterstitial() {
        interstitialView = new b_2(context);
        try {
            // Both ids must parse as longs. A failure reports a single error, but the c_2 listener
            // is still attached afterwards.
            interstitialView.getAdSettings().b(Long.parseLong(sdkAppId));
            interstitialView.getAdSettings().a(Long.parseLong(sdkPlacementId));
        } catch (Exception e) {
            if (!callbackInvoked) {
                callbackInvoked = true;
                adListener.onError(AdError.create(this, "smaato Long parse error"));
            }
        }
        interstitialView.a(new c_2() {
            @Override
            public void onFailedToLoadAd() {
                if (!callbackInvoked) {
                    callbackInvoked = true;
                    adListener.onError(AdError.create(SmaatoInterstitialAd.this, "Smatto load Error"));
                    // A failure notifies both the listener and the base-class adLoadCallback. The
                    // ready path below notifies only the listener.
                    adLoadCallback.onLoadFailed("Smatto load Error");
                }

            }

            @Override
            public void onReadyToShow() {
                if (!callbackInvoked) {
                    callbackInvoked = true;
                    adListener.onAdLoaded(SmaatoInterstitialAd.this);
                }
            }

            @Override
            public void onWillOpenLandingPage() {
                // Not guarded by callbackInvoked, so every landing-page event sends a click.
                adListener.onAdClick(SmaatoInterstitialAd.this);
            }

            @Override
            public void onWillShow() {
                adListener.onAdShow(SmaatoInterstitialAd.this);
            }

            @Override
            public void onWillClose() {
                adListener.onAdClosed(SmaatoInterstitialAd.this);

            }
        });
    }

    protected void loadAd() {
        if (interstitialView != null) {
            interstitialView.a();
        }
        // onAdRequest fires even when interstitialView is null.
        adListener.onAdRequest(this);
    }

    public boolean isReady() {
        // Returns false until the view exists and interstitialView.d() returns true.
        return interstitialView != null && interstitialView.d();
    }

    @Override
    public void showAd() {
        // Calling showAd before the ad is ready does nothing and sends no callback.
        if (isReady()) {
            interstitialView.g();
        }
    }

}
