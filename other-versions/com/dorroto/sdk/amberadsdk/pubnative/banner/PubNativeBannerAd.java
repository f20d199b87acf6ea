/*
 * Wraps one PubNative banner view for the SDK's banner pipeline. The constructor keeps the
 * Activity when the weak context reference holds one, then calls initAd. initAd builds a standard
 * or medium-rectangle view from bannerSize. When an Activity is known, it also registers a
 * lifecycle listener whose destroyed callback releases the view. loadAd then requests the
 * placement and turns the view's callbacks into listener events. The shared bannerLoadFinished
 * flag ensures only the first load outcome is reported.
 */
package com.dorroto.sdk.amberadsdk.pubnative.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AdActivityUtils;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.views.PNAdView;
import net.pubnative.lite.sdk.views.PNBannerAdView;
import net.pubnative.lite.sdk.views.PNMRectAdView;

class PubNativeBannerAd extends AmberBannerAdImpl {

    /**
     * Holds either a PNBannerAdView or a PNMRectAdView. It is null until initAd runs, and initAd
     * replaces it on each call.
     */
    private PNAdView adView;

    /**
     * Stays null when the context is not an Activity. In that case no lifecycle listener is
     * registered, and the view is released only through destroyAdView.
     */
    private Activity activity;

    protected PubNativeBannerAd(Context context, int flowIndex, int controllerIndex,
            String adUnitId, String adPosition, String appKey, String platformAppId,
            int bannerWidth, WeakReference<Context> contextReference,
                                IBannerAdListener listener) {
        super(context, flowIndex, controllerIndex, 50011, adUnitId, adPosition,
                appKey, platformAppId, bannerWidth, contextReference, listener);
        if (contextReference.get() instanceof Activity) {
            activity = (Activity) contextReference.get();
        }
        // initAd must run here because loadAd uses adView without a null check.
        initAd();
    }

    public void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    protected void loadAd() {
        AmberAdLog.d("PubNativeBannerAd loadAd");
        adView.load(placementId, new PNAdView.Listener() {
            @Override
            public void onAdClick() {
                bannerAdListener.onAdClicked(PubNativeBannerAd.this);
            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdLoadFailed(Throwable throwable) {
                // A failure reaches both the public listener and bannerLoadCallback. Because the
                // flag is set first, a late or repeated callback for the same request is ignored.
                if (!bannerLoadFinished) {
                    bannerLoadFinished = true;
                    bannerAdListener.onAdFailedToLoad(
                            AdError.create(PubNativeBannerAd.this, throwable.getMessage())
                    );
                    bannerLoadCallback.onLoadFailed(throwable.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {
                if (!bannerLoadFinished) {
                    bannerLoadFinished = true;
                    // setAdView runs before onAdLoaded so the listener can read the view as soon
                    // as it is told.
                    setAdView((View) adView);
                    bannerAdListener.onAdLoaded(PubNativeBannerAd.this);
                }
            }
        });
        // onAdRequest is sent as soon as the request is started, not from a view callback.
        bannerAdListener.onAdRequest(PubNativeBannerAd.this);
    }

    protected void initAd() {
        AmberAdLog.d("PubNativeBannerAdinitAd");

        // Destroying any earlier view first means a repeated initAd does not leave an old view
        // alive.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        // 1003 selects the medium rectangle view
        if (bannerSize != 1003) {
            // Any bannerSize other than 1003 gets the standard banner view.
            adView = new PNBannerAdView(context);
        } else {
            adView = new PNMRectAdView(context);
        }

        AmberAdLog.info("PubNativeBannerAd placementId = " + placementId);

        if (activity != null) {
            AdActivityUtils.getInstance().registerActivityListener(activity, new AdActivityUtils.AdActivityListener() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    //activity被销毁后执行destroy
                    destroyAdView();
                    // The listener removes itself so later activity callbacks no longer reach this
                    // ad.
                    AdActivityUtils.getInstance().unregisterActivityListener(this);
                }
            });
        }
    }
}
