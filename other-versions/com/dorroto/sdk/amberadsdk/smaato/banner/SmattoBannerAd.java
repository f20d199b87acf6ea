/*
 * Wraps a BannerView as an SDK banner ad. The constructor builds and configures the view, loadAd
 * calls bannerView.a() and reports onAdRequest, and the receive callback turns the outcome into
 * onAdLoaded or onError. The base-class flag callbackInvoked is shared by the id-parsing step and
 * the receive listener, so the SDK listener gets at most one result. When the context reference
 * holds an Activity, that Activity's destruction triggers destroyBanner and removes the lifecycle
 * watcher.
 */
package com.dorroto.sdk.amberadsdk.smaato.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AdActivityUtils;
import com.smaato.soma.BannerView;
import com.smaato.soma.c_2;
import com.smaato.soma.d_2;
import com.smaato.soma.e_2;
import com.smaato.soma.v;
import com.smaato.soma.y.i.b_2;

import java.lang.ref.WeakReference;

class SmattoBannerAd extends AmberBannerAdImpl {
    protected SmattoBannerAd(Context context,
                             int moduleId,
                             int adItem,
                             String amberAppId,
                             String amberPlacementId,
                             String sdkAppId,
                             String sdkPlacementId,
                             int bannerSize,
                             WeakReference<Context> activityRef,
                             IBannerAdListener adListener) {
        super(context, moduleId, adItem, 50012, amberAppId, amberPlacementId, sdkAppId, sdkPlacementId
            , bannerSize, activityRef, adListener);

        // This must run before setupBannerView, which reads activity to decide whether to watch
        // the lifecycle. A non-Activity context, or a cleared reference, leaves activity null and
        // skips that cleanup.
        if (activityRef.get() instanceof Activity) {
            activity = (Activity) activityRef.get();
        }
        setupBannerView();
    }

    private BannerView bannerView;
    private Activity activity;

    /**
     * Does nothing when bannerView is null. The lifecycle listener also calls it when the host
     * Activity is destroyed.
     */
    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.e();
        }

    }

    /**
     * onAdRequest is sent even when bannerView is null. If id parsing already failed in the
     * constructor, the listener sees that error before this request event.
     */
    protected void loadAd() {
        if (bannerView != null) {
            bannerView.a();
        }
        adListener.onAdRequest(this);

    }


    protected void setupBannerView() {
        bannerView = new BannerView(context);
        bannerView.a(new e_2() {
            @Override
            public void onReceiveAd(d_2 adSpace, v receivedBanner) {
                // Only the first onReceiveAd counts. Any later call, such as one after an
                // automatic reload, changes nothing and sends nothing.
                if (!callbackInvoked) {
                    callbackInvoked = true;
                    // Any status other than b_2.ERROR is a success, and the BannerView itself
                    // becomes the ad view. The error text is String.valueOf(receivedBanner.e()),
                    // so a null value reads "null".
                    if (receivedBanner.B() != b_2.ERROR) {
                        setAdView((View) bannerView);
                        adListener.onAdLoaded(SmattoBannerAd.this);
                    } else {
                        adListener.onError(AdError.create(SmattoBannerAd.this, String.valueOf(receivedBanner.e())));
                    }
                }
            }
        });

        try {
            // Both ids must be decimal longs. A null or non-numeric id throws
            // NumberFormatException, which is caught below. If sdkAppId fails, the second id is
            // never set, and configuration goes on after the error.
            bannerView.getAdSettings().b(Long.parseLong(sdkAppId));
            bannerView.getAdSettings().a(Long.parseLong(sdkPlacementId));
        } catch (Exception e) {
            if (!callbackInvoked) {
                callbackInvoked = true;
                adListener.onError(AdError.create(this, "smatto Long parse error"));
            }
        }
        bannerView.setAutoReloadEnabled(true);
        bannerView.setLocationUpdateEnabled(true);

        // 1001: standard banner, 1003: medium rectangle
        if (bannerSize == 1001) {
            // A bannerSize other than 1001 or 1003 leaves this setting as the view created it.
            bannerView.getAdSettings().a(c_2.DEFAULT);
        } else if (bannerSize == 1003) {
            bannerView.getAdSettings().a(c_2.MEDIUMRECTANGLE);
        }


        // The anonymous listener refers to this ad, so it keeps the ad reachable until the
        // Activity is destroyed and the listener unregisters itself.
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
                    // destroyBanner runs first, and then the listener removes itself, so each
                    // registration triggers it only once.
                    destroyBanner();
                    AdActivityUtils.getInstance().unregisterActivityListener(this);
                }
            });

        }
    }

}
