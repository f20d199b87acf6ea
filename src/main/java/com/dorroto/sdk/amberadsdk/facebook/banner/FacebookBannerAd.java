/*
 * Facebook banner ad built around one AdView. The constructor calls initAd, which maps bannerSize
 * to a Facebook AdSize, creates the AdView for placementId and attaches a listener. loadAd then
 * starts the load. The inherited hasNotified flag lets only the first of error and loaded reach
 * the ad listener. Clicks are forwarded every time, and impressions are ignored.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.lang.ref.WeakReference;

class FacebookBannerAd extends AmberBannerAdImpl {
    private final String tag = FacebookBannerAd.class.getSimpleName();
    private AdView adView;

    protected FacebookBannerAd(Context context, int adPositionId, int adPriority,
                               String adSpaceId, String adUnitId, String requestId, String placementId,
                               int bannerSize, WeakReference<Context> activityReference,
                               IBannerAdListener adListener) {
        super(context, adPositionId, adPriority, 50001, adSpaceId, adUnitId, requestId, placementId,
                bannerSize, activityReference, adListener);

        initAd();
    }

    @Override
    protected void initAd() {
        AmberAdLog.d(tag + " initAd");

        AdSize adSize;
        // 1001 gives a 50 dp high banner and 1003 a 250 dp rectangle; any other value, for example
        // 1002, falls back to the 50 dp banner.
        switch (bannerSize) {
            case 1001:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
            case 1003:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            default:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
        }

        // An existing AdView is destroyed before a new one is made, so calling initAd again drops
        // the old view.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(context, placementId, adSize);
        AmberAdLog.info(tag + " placementId = " + placementId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The first outcome wins; a later error or load callback is dropped.
                if (!hasNotified) {
                    hasNotified = true;
                    adListener.onError(com.dorroto.sdk.amberadsdk.ad.error.AdError.create(FacebookBannerAd.this,
                            adError.getErrorMessage()));
                    // Only the first error goes to errorReporter, with the same Facebook message.
                    errorReporter.report(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                adListener.onAdClick(FacebookBannerAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //Nothing TODO
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (!hasNotified) {
                    hasNotified = true;
                    // The view is handed over before onAdLoaded, so the listener can already get
                    // it.
                    setAdView(adView);
                    adListener.onAdLoaded(FacebookBannerAd.this);
                }
            }
        });
    }

    @Override
    protected void loadAd() {
        AmberAdLog.d(tag + " loadAd");

        adView.loadAd();
        // Reported right after the load starts, not when it finishes.
        adListener.onAdRequest(this);
    }
}
