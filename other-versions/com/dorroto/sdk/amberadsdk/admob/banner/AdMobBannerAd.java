/*
 * Wraps one AdMob AdView as a banner. The constructor builds the view through initAd, loadAd sends
 * a request, and the view's listener passes library events on to the SDK listener. Load success
 * and failure share the base class's mHasCallback flag, so only the first of them is reported.
 * Success also hands the view to setBannerView, and failure also tells the owning controller
 * through onAdFailed. Requests ask for non-personalized ads when the privacy manager reports that
 * the user refused data collection.
 */
package com.dorroto.sdk.amberadsdk.admob.banner;

import android.content.Context;
import android.os.Bundle;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

/**
 * AdMob Banner 广告
 */

class AdMobBannerAd extends AmberBannerAdImpl {

    /**
     * Rebuilt each time initAd runs; the previous view is destroyed first.
     */
    private AdView adView;
    private final String logTag = AdMobBannerAd.class.getSimpleName();

    protected AdMobBannerAd(Context context, int adSpaceId, int adIndex, String bussinessId, String versionCode, String gameId, String adUnitId, int adSize, WeakReference<Context> activity, IBannerAdListener listener) {
        super(context, adSpaceId, adIndex, 50002, bussinessId, versionCode, gameId, adUnitId, adSize, activity, listener);
        initAd();
    }

    protected void initAd() {
        AmberAdLog.d(logTag + " initAd");
        // Destroying and clearing the old view means a repeated initAd leaves this object with
        // only one live AdView.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        AdSize adSize;
        // mBannerSize 1003 gives MEDIUM_RECTANGLE; 1001 and any other value fall back to BANNER,
        // so an unknown size still loads a standard banner.
        switch (mBannerSize) {
            case 1001:
                adSize = AdSize.BANNER;
                break;
            case 1003:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            default:
                adSize = AdSize.BANNER;
                break;
        }

        // Built from mContext; the WeakReference given to the constructor is only passed to the
        // base class.
        adView = new AdView(mContext);
        adView.setAdSize(adSize);
        adView.setAdUnitId(mPlacementId);
        AmberAdLog.i(logTag + " placementId = " + mPlacementId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mAdListener.onAdClosed(AdMobBannerAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the first load outcome is reported. For example, if onAdLoaded already ran,
                // a later onAdFailedToLoad(3) finds mHasCallback true and calls nothing.
                if (!mHasCallback) {
                    mHasCallback = true;
                    mAdListener.onError(AdError.create(AdMobBannerAd.this, String.valueOf(errorCode)));
                    // The listener and the controller receive the same text form of the code, for
                    // example "3" for error code 3.
                    mBannerAdController.onAdFailed(String.valueOf(errorCode));
                }
            }

            @Override
            public void onAdOpened() {
                // Opening the ad is what gets reported as a click; onAdClicked below is empty, so
                // a click is never reported twice.
                mAdListener.onAdClick(AdMobBannerAd.this);
            }

            @Override
            public void onAdLoaded() {
                if (!mHasCallback) {
                    mHasCallback = true;
                    // The view is stored before the listener hears about the load.
                    setBannerView(adView);
                    mAdListener.onAdLoaded(AdMobBannerAd.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }
        });
    }

    /**
     * Depends on adView having been built in the constructor. onAdRequest fires as soon as the
     * asynchronous request starts, before any load result.
     */
    protected void loadAd() {
        AmberAdLog.d(logTag + " loadAd");
        AdRequest adRequest;
        if (PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(mContext)) {
            // Request non-personalized ads when the user refused data collection
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();

        }
        adView.loadAd(adRequest);
        mAdListener.onAdRequest(this);
    }
}
