/*
 * Wraps IronSource interstitials behind the AmberInterstitialAdImpl contract. The constructor
 * takes the Activity from the weak reference and calls initAd, which initialises IronSourceUtils
 * with placementToken and registers an anonymous AmberInterstitialAdListener that forwards each
 * callback to the inherited listener. loadAd and showAd then drive the x calls, and the shared
 * hasReported flag lets at most one load success or failure reach the listener. The anonymous
 * listener unregisters itself from IronSourceUtils after a close or an error.
 */
package com.dorroto.sdk.amberadsdk.ironsource.interstitial;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdImpl;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.ironsource.IronSourceUtils;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.ironsource.mediationsdk.x;

import java.lang.ref.WeakReference;

/**
 * IronSource 插屏广告实现
 */

class IronSourceInterstitialAd extends AmberInterstitialAdImpl {

    /**
     * Set to this only after initAd passes the activity check, so loadAd's request branch is
     * skipped when initialisation failed.
     */
    private IronSourceInterstitialAd selfAd;
    private Activity activity;
    private AmberInterstitialAdListener adListener;

    public IronSourceInterstitialAd(Context context, int timeOutSecond, int expireSecond,
                             String adPlatformName, String placementType, String placementId,
                             String placementToken, IInterstitialAdListener adListener,
                             WeakReference<Context> weakReference) {
        // 50013: IronSource platform id
        super(context, timeOutSecond, expireSecond, 50013,
                adPlatformName, placementType, placementId, placementToken, adListener,
                weakReference);
        // A Context that is not an Activity, or a cleared reference, leaves activity null and
        // makes initAd report "activity is null".
        if (weakReference.get() instanceof Activity) {
            activity = (Activity) weakReference.get();
        }
        initAd();
    }

    protected void initAd() {
        AmberAdLog.d("IronsourceInterstitialAd：initAd");
        if (activity == null) {
            if (!hasReported) {
                hasReported = true;
                listener.onAdLoadFailure(AdError.create(this, "activity is null"));
                reporter.reportError("activity is null");
            }
            return;
        }
        IronSourceUtils.getInstance().init(activity, placementToken);
        selfAd = this;
        AmberAdLog.c("IronsourceInterstitialAd：placementId = " + placementToken);
        adListener = new AmberInterstitialAdListener() {

            @Override
            public void onAdLoaded(AmberInterstitialAd interstitialAd) {
                if (!hasReported) {
                    hasReported = true;
                    listener.onAdLoadSuccess(IronSourceInterstitialAd.this);
                }
            }

            @Override
            public void onAdClosed(AmberInterstitialAd interstitialAd) {
                listener.onAdClose(IronSourceInterstitialAd.this);
                // Hands adListener to removeListener, undoing the addListener registration made at
                // the end of initAd.
                IronSourceUtils.getInstance().removeListener(adListener);
            }

            @Override
            public void onAdShown(AmberInterstitialAd interstitialAd) {
                listener.onAdShow(IronSourceInterstitialAd.this);
            }

            @Override
            public void onAdClicked(AmberInterstitialAd interstitialAd) {
                listener.onAdClick(IronSourceInterstitialAd.this);
            }

            @Override
            public void onAdRequested(AmberInterstitialAd interstitialAd) {
                listener.onAdRequest(IronSourceInterstitialAd.this);
            }

            @Override
            public void onError(String message) {
                if (!hasReported) {
                    hasReported = true;
                    listener.onAdLoadFailure(AdError.create(IronSourceInterstitialAd.this, message));
                    reporter.reportError(message);
                }
                IronSourceUtils.getInstance().removeListener(adListener);
            }

        };
        IronSourceUtils.getInstance().addListener(adListener);
    }

    public void loadAd() {
        // When x.a() returns true, the load is reported as a success at once, without calling
        // x.b() or onAdRequest.
        if (x.a()) {
            if (!hasReported) {
                hasReported = true;
                listener.onAdLoadSuccess(this);
            }
            return;
        }

        // selfAd is null when initAd returned early, so nothing is requested and the failure
        // already sent by initAd stands.
        if (selfAd != null) {
            AmberAdLog.d("IronsourceInterstitialAd：loadAd");
            x.b();
            listener.onAdRequest(selfAd);
        }

    }

    @Override
    public void showAd() {
        // showAd does nothing unless x.a() returns true.
        if (x.a()) {
            AmberAdLog.d("IronsourceInterstitialAd：showAd");
            x.c();
        }
    }
}
