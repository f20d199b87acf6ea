/*
 * Wraps a MoPubInterstitial as an SDK interstitial ad. The constructor keeps the context only when
 * it is an Activity and then calls initAd, which builds the interstitial and forwards its
 * callbacks; loadAd and showAd then drive it. Load and failure results are reported at most once
 * through resultReported, while show, click and dismiss are forwarded every time they occur.
 */
package com.dorroto.sdk.amberadsdk.mopub.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.ref.WeakReference;

class MoPubInterstitialAd extends AmberInterstitialAdImpl {
    private MoPubInterstitial mopubInterstitial;
    /**
     * Null when the weak context is not an Activity or has been cleared; in that case initAd
     * reports an error instead of building the interstitial.
     */
    private Activity activity;

    public MoPubInterstitialAd(Context context, int defaultWidth, int defaultHeight, String appId, String appKey, String appSecret, String placementId, IInterstitialAdListener listener, WeakReference<Context> mContext) {
        super(context, defaultWidth, defaultHeight, 50003, appId, appKey, appSecret, placementId, listener, mContext);
        if (mContext.get() instanceof Activity) {
            activity = (Activity) mContext.get();
        }
        initAd();
    }


    protected void initAd() {
        AmberAdLog.d("MopubInterstitialAd：initAd");
        // Without an Activity the interstitial is never created, so mopubInterstitial stays null
        // and later loadAd and showAd calls do nothing.
        if (activity == null) {
            // The flag keeps this error from being sent if a result was already reported.
            if (!resultReported) {
                resultReported = true;
                listener.onError(AdError.create(this, "activity is null"));
                errorReporter.report("activity is null");
            }
            return;
        }

        mopubInterstitial = new MoPubInterstitial(activity, placementId);
        mopubInterstitial.setTesting(AmberAdSdkImpl.DEBUG);
        AmberAdLog.info("MopubInterstitialAd：placementId = " + placementId);

        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                // Only the first result, whether load or failure, reaches the listener.
                if (!resultReported) {
                    resultReported = true;
                    listener.onAdLoaded(MoPubInterstitialAd.this);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                if (!resultReported) {
                    resultReported = true;
                    listener.onError(AdError.create(MoPubInterstitialAd.this, moPubErrorCode.toString()));
                    errorReporter.report(moPubErrorCode.toString());
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                listener.onAdShow(MoPubInterstitialAd.this);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                listener.onAdClick(MoPubInterstitialAd.this);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                listener.onAdClose(MoPubInterstitialAd.this);
            }
        });
    }

    public void loadAd() {
        // The null check covers the missing-Activity case; onAdRequest is sent only when a request
        // was actually started.
        if (mopubInterstitial != null) {
            AmberAdLog.d("MopubInterstitialAd：loadAd");
            mopubInterstitial.load();
            listener.onAdRequest(this);
        }
    }

    @Override
    public void showAd() {
        // Calls show whenever the interstitial exists, regardless of whether a load result has
        // arrived.
        if (mopubInterstitial != null) {
            AmberAdLog.d("MopubInterstitialAd：showAd");
            mopubInterstitial.show();
        }
    }
}
