/*
 * Wraps a MoPubView as an SDK banner ad: the view is built and wired in the constructor, then
 * loadAd starts the request. Only the first loaded or failed callback is forwarded, guarded by the
 * shared resultReported flag, and the view is attached with setAdView before onAdLoaded fires.
 * Auto-refresh starts off and a viewability tracker switches it on and off. If the context is an
 * Activity, the view is destroyed when that Activity is destroyed.
 */
package com.dorroto.sdk.amberadsdk.mopub.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberViewableTracker;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AdActivityUtils;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

class MoPubBannerAd extends AmberBannerAdImpl {
    private MoPubView moPubView;

    protected MoPubBannerAd(Context context, int defaultWidth, int defaultHeight,
                            String appId, String appKey, String appSecret, String placementId,
                            int mediationId, WeakReference<Context> mContext, IBannerAdListener listener) {
        super(context, defaultWidth, defaultHeight, 50003, appId, appKey, appSecret, placementId, mediationId, mContext, listener);

        // The destroy hook is registered only for Activity contexts; with any other context the
        // view is not destroyed here.
        if (mContext.get() instanceof Activity) {
            Activity activity = (Activity) mContext.get();
            if (activity != null) {
                AdActivityUtils.getInstance().register(activity, new AdActivityUtils.SimpleAdActivityListener() {
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (moPubView != null) {
                            moPubView.destroy();
                        }
                        // The listener removes itself after the first destroy, so later Activity
                        // destroys do not reach it.
                        AdActivityUtils.getInstance().unregister(this);
                    }
                });
            }
        }

        initAd();
    }


    /**
     * Registers moPubView with a viewability tracker using a minimum viewed percentage of 1 and a
     * minimum viewed time of 1000. Each visibility change for this view toggles auto-refresh, so
     * the banner refreshes only while it counts as viewable.
     */
    private void trackViewability() {
        new AmberViewableTracker(context).track(moPubView, new AmberViewableTracker.IAmberImpression() {
            @Override
            public int getImpressionMinPercentageViewed() {
                return 1;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }

            @Override
            public void onViewableChanged(View view, boolean is) {
                if (view == moPubView) {
                    //开启/关闭自动刷新
                    moPubView.setAutorefreshEnabled(is);
                    AmberAdLog.d("MoPubBannerAd:: onViewableChanged:" + is);
                }
            }
        });
    }

    /**
     * Rebuilds the banner view from scratch; an existing view is destroyed first, so repeated
     * calls do not leave an old view with live listeners. Must run before loadAd, which
     * dereferences moPubView.
     */
    protected void initAd() {
        AmberAdLog.d("MoPubBannerAd:: initAd");
        if (moPubView != null) {
            moPubView.destroy();
            moPubView = null;
        }

        moPubView = new MoPubView(context);
        moPubView.setTesting(AmberAdSdkImpl.DEBUG);
        moPubView.setAdUnitId(placementId);
        // Refresh stays off until the viewability tracker reports the view as viewable.
        moPubView.setAutorefreshEnabled(false);

        AmberAdLog.d("MoPubBannerAd:: placementId = " + placementId);
        trackViewability();
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                AmberAdLog.d("MoPubBannerAd:: MoPub onBannerLoaded");
                if (!resultReported) {
                    resultReported = true;
                    // The view is stored before onAdLoaded so the listener can read it from this
                    // ad inside that callback.
                    setAdView((View) MoPubBannerAd.this.moPubView);
                    listener.onAdLoaded(MoPubBannerAd.this);
                }
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                AmberAdLog.d("MoPubBannerAd:: MoPub onBannerFailed " + moPubErrorCode.toString());
                if (!resultReported) {
                    resultReported = true;
                    listener.onError(AdError.create(MoPubBannerAd.this, moPubErrorCode.toString()));
                    // Failures are also sent to the error reporter; a failure after a result was
                    // already reported is dropped.
                    errorReporter.report(moPubErrorCode.toString());
                }
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                listener.onAdClick(MoPubBannerAd.this);
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {

            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

            }
        });

    }

    protected void loadAd() {
        AmberAdLog.d("MoPubBannerAd:: loadAd");
        moPubView.loadAd();
        listener.onAdRequest(this);
    }
}
