/*
 * Wraps one PubNative interstitial for the SDK's interstitial pipeline. The constructor keeps the
 * Activity from the weak context reference and calls initAd. initAd needs that Activity to build
 * the PNInterstitialAd and maps its callbacks onto the SDK listener. loadAd then starts the
 * request, and showAd displays the ad. The shared interstitialLoadFinished flag lets only the
 * first load outcome through, while impression, click and dismissal events pass straight on.
 */
package com.dorroto.sdk.amberadsdk.pubnative.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.interstitial.PNInterstitialAd;

class PubNativeInterstitialAd extends AmberInterstitialAdImpl {

    /**
     * Null when no Activity was available, which makes loadAd and showAd do nothing.
     */
    private PNInterstitialAd interstitialAd;
    private Activity activity;

    public PubNativeInterstitialAd(Context context, int flowIndex, int controllerIndex,
            String adUnitId, String adPosition, String appKey, String platformAppId,
            IInterstitialAdListener mainAdListener,
            WeakReference<Context> contextReference) {
        super(context, flowIndex, controllerIndex, 50011, adUnitId, adPosition,
                appKey, platformAppId, mainAdListener, contextReference);
        if (contextReference.get() instanceof Activity) {
            this.activity = (Activity) contextReference.get();
        }
        initAd();
    }

    protected void initAd() {
        AmberAdLog.d("PubNativeInterstitialAdinitAd");
        AmberAdLog.info("PubNativeInterstitialAdplacementId = " + placementId);
        // Without an Activity, the failure is reported here, during construction. The later loadAd
        // call then does nothing and sends no onAdRequest.
        if (activity == null) {
            if (!interstitialLoadFinished) {
                interstitialLoadFinished = true;
                interstitialAdListener.onAdFailedToLoad(AdError.create(this, "activity is null"));
                interstitialLoadCallback.onLoadFailed("activity is null");
            }
            return;
        }

        interstitialAd = new PNInterstitialAd(activity, placementId, new PNInterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded() {
                if (!interstitialLoadFinished) {
                    interstitialLoadFinished = true;
                    interstitialAdListener.onAdLoaded(PubNativeInterstitialAd.this);
                }
            }

            @Override
            public void onInterstitialLoadFailed(Throwable throwable) {
                // A failure reaches both the listener and interstitialLoadCallback. The guard
                // drops any outcome after the first.
                if (!interstitialLoadFinished) {
                    interstitialLoadFinished = true;
                    interstitialAdListener.onAdFailedToLoad(
                            AdError.create(PubNativeInterstitialAd.this, throwable.getMessage())
                    );
                    interstitialLoadCallback.onLoadFailed(throwable.getMessage());
                }
            }

            @Override
            public void onInterstitialImpression() {
                interstitialAdListener.onAdImpression(PubNativeInterstitialAd.this);
            }

            @Override
            public void onInterstitialClick() {
                interstitialAdListener.onAdClicked(PubNativeInterstitialAd.this);
            }

            @Override
            public void onInterstitialDismissed() {
                interstitialAdListener.onAdClosed(PubNativeInterstitialAd.this);
            }
        });
    }

    protected void loadAd() {
        if (interstitialAd != null) {
            AmberAdLog.d("PubNativeInterstitialAdloadAd");
            interstitialAd.load();
            // onAdRequest is sent right after load() is started, not from a network callback.
            interstitialAdListener.onAdRequest(PubNativeInterstitialAd.this);
        }
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            AmberAdLog.d("PubNativeInterstitialAdshowAd");
            interstitialAd.show();
        }
    }

}
