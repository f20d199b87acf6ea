/*
 * Adapts a Facebook Audience Network InterstitialAd to the SDK's interstitial listener contract.
 * The constructor builds the Facebook ad and attaches its listener at once, so a new instance is
 * ready for loadAd and then showAd. Load success and failure reach the caller at most once,
 * guarded by the inherited hasNotified flag. Clicks, impressions and dismissals are forwarded each
 * time they arrive. The Facebook displayed event is dropped, and the show callback comes from
 * impression logging instead.
 */
package com.dorroto.sdk.amberadsdk.facebook.interstitial;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

class FacebookInterstitialAd extends AmberInterstitialAdImpl {
    private InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Context context,
                                  int adPositionId,
                                  int adPriority,
                                  String adSpaceId,
                                  String adUnitId,
                                  String requestId,
                                  String placementId,
                                  final IInterstitialAdListener adListener,
                                  WeakReference<Context> activityReference) {
        super(context, adPositionId, adPriority, 50001, adSpaceId, adUnitId, requestId, placementId, adListener, activityReference);
        // initAd reads context and placementId, so it has to run after super has stored them.
        initAd();
    }

    protected void initAd() {
        AmberAdLog.d("FacebookInterstitialAd：initAd");
        interstitialAd = new InterstitialAd(context, placementId);
        AmberAdLog.info("FacebookInterstitialAd：placementId = " + placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // only the first load result is reported
                if (!hasNotified) {
                    hasNotified = true;
                    adListener.onError(AdError.create(FacebookInterstitialAd.this, adError.getErrorMessage()));
                    // The Facebook message is also passed to errorReporter, but only for the first
                    // notified result.
                    errorReporter.report(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (!hasNotified) {
                    hasNotified = true;
                    adListener.onAdLoaded(FacebookInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                adListener.onAdClick(FacebookInterstitialAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // onAdShow is driven by Facebook's impression logging rather than by
                // onInterstitialDisplayed, which is left empty.
                adListener.onAdShow(FacebookInterstitialAd.this);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adListener.onAdClosed(FacebookInterstitialAd.this);
            }
        });
    }

    public void loadAd() {
        AmberAdLog.d("FacebookInterstitialAd：loadAd");
        interstitialAd.loadAd();
        // onAdRequest is sent as soon as the load starts. The load result arrives later through
        // the listener set in initAd.
        adListener.onAdRequest(this);
    }

    @Override
    public void showAd() {
        AmberAdLog.d("FacebookInterstitialAd：showAd");
        interstitialAd.show();
    }
}
