/*
 * Wraps one AdMob InterstitialAd. Construction keeps an Activity if the weak reference holds one,
 * then builds the ad in initAd. loadAd sends a request, non-personalized when the privacy manager
 * reports that data collection was refused, and showAd displays the ad. The listener reports only
 * the first load outcome through mHasCallback, and a failure also reaches the controller. Opening
 * the ad counts as a show, and leaving the app counts as a click.
 */
package com.dorroto.sdk.amberadsdk.admob.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

/**
 * AdMob Interstitial 广告
 */

class AdMobInterstitialAd extends AmberInterstitialAdImpl {

    private InterstitialAd interstitialAd;
    /**
     * A strong reference taken from the weak one; it stays null when the referenced context is
     * missing or is not an Activity.
     */
    private Activity activity;

    public AdMobInterstitialAd(Context appContext, int adSpaceId, int adIndex, String bussinessId, String versionCode, String gameId, String adUnitId, IInterstitialAdListener listener, WeakReference<Context> activity) {
        super(appContext, adSpaceId, adIndex, 50002, bussinessId, versionCode, gameId, adUnitId, listener, activity);
        // instanceof is false for null, so a cleared reference leaves activity null.
        if (activity.get() instanceof Activity) {
            this.activity = (Activity) activity.get();
        }
        initAd();
    }

    protected void initAd() {
        AmberAdLog.d("AdmobInterstitialAd：initAd");
        Context context;
        // The Activity is used as the ad's context when there is one; mContext is the fallback.
        if (activity == null) {
            context = mContext;
        } else {
            context = activity;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(mPlacementId);
        AmberAdLog.i("AdmobInterstitialAd：placementId = " + mPlacementId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mAdListener.onAdClosed(AdMobInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the first load outcome is reported; for example, a failure with code 2 that
                // arrives after onAdLoaded is ignored.
                if (!mHasCallback) {
                    mHasCallback = true;
                    mAdListener.onError(AdError.create(AdMobInterstitialAd.this, String.valueOf(errorCode)));
                    mInterstitialAdController.onAdFailed(String.valueOf(errorCode));
                }
            }

            @Override
            public void onAdLeftApplication() {
                // A click is reported when the user leaves the app, not through a direct click
                // callback.
                mAdListener.onAdClick(AdMobInterstitialAd.this);
            }

            @Override
            public void onAdOpened() {
                // A show is reported when the ad screen opens, not when showAd is called.
                mAdListener.onAdShow(AdMobInterstitialAd.this);
            }

            @Override
            public void onAdLoaded() {
                if (!mHasCallback) {
                    mHasCallback = true;
                    mAdListener.onAdLoaded(AdMobInterstitialAd.this);
                }
            }
        });
    }

    /**
     * Depends on interstitialAd having been built in the constructor. onAdRequest fires as soon as
     * the request starts, before any load result.
     */
    public void loadAd() {
        AmberAdLog.d("AdmobInterstitialAd：loadAd");
        AdRequest adRequest;
        if (PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(mContext)) {
            // Request non-personalized ads when the user refused data collection
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();

        }
        interstitialAd.loadAd(adRequest);
        mAdListener.onAdRequest(this);
    }

    @Override
    public void showAd() {
        AmberAdLog.d("AdmobInterstitialAd：showAd");
        // No load-state check happens here; the library's show is called directly.
        interstitialAd.show();
    }


}
