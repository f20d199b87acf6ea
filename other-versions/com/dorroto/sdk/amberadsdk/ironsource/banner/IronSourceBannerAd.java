/*
 * Loads one IronSource banner for an Activity. The constructor takes the Activity from the context
 * reference and calls initAd, which builds a banner layout and attaches its listener. loadAd then
 * passes the layout to x.a and reports the request. The inherited hasCallback flag lets only the
 * first load success or failure through, while clicks are passed on every time.
 */
package com.dorroto.sdk.amberadsdk.ironsource.banner;

import android.app.Activity;
import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl;
import com.dorroto.sdk.amberadsdk.ironsource.IronSourceUtils;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.r;
import com.ironsource.mediationsdk.v0.b_2;
import com.ironsource.mediationsdk.x;

import java.lang.ref.WeakReference;

class IronSourceBannerAd extends AmberBannerAdImpl {

    private final String logTag = IronSourceBannerAd.class.getSimpleName();

    private Activity activity;
    private IronSourceBannerLayout bannerLayout;

    protected IronSourceBannerAd(Context context, int adRequestId, int country, String adNetworkId,
                                 String adNetworkPlacement, String weight, String ad_place, int adLoadTimeOut,
                                 WeakReference<Context> contextReference, IBannerAdListener mAdListener) {
        super(context, adRequestId, country, 50013, adNetworkId, adNetworkPlacement, weight, ad_place,
                adLoadTimeOut, contextReference, mAdListener);
        // Only an Activity is kept. Otherwise activity stays null, and initAd reports a load
        // failure at once and builds no layout.
        if (contextReference.get() instanceof Activity) {
            this.activity = (Activity) contextReference.get();
        }
        initAd();
    }

    protected void initAd() {
        AmberAdLog.d(logTag + " initAd");
        if (null == activity) {
            if (!hasCallback) {
                hasCallback = true;
                this.adListener.onAdLoadFailure(AdError.create(this, "not binding in activity"));
            }
            return;
        }
        // placementId is passed as the app key, with no init listener, so init's outcome is not
        // reported here.
        IronSourceUtils.getInstance().init(activity, placementId);

        // Drops any earlier layout, so a repeated initAd leaves this object holding at most one
        // layout.
        if (null != bannerLayout) {
            bannerLayout.destroyDrawingCache();
            bannerLayout = null;
        }
        r size;
        // A bannerSize of 1001 selects r.d; any other value selects r.e.
        if (bannerSize == 1001) {
            size = r.d;
        } else {
            size = r.e;
        }
        bannerLayout = x.a(activity, size);
        AmberAdLog.i(logTag + " placementId = " + placementId);

        bannerLayout.setBannerListener(new b_2() {
            @Override
            public void a(com.ironsource.mediationsdk.t0.b_2 error) {
                if (!hasCallback) {
                    hasCallback = true;
                    adListener.onAdLoadFailure(AdError.create(IronSourceBannerAd.this, error.toString()));
                    // Failure is sent to both adListener and loadListener, while success goes only
                    // to adListener.
                    loadListener.onLoadFailed(error.toString());
                }
            }

            @Override
            public void b() {
                if (!hasCallback) {
                    hasCallback = true;
                    // The layout is set as the ad view before the success callback, so listeners
                    // can read it from the ad.
                    setAdView(bannerLayout);
                    adListener.onAdLoadSuccess(IronSourceBannerAd.this);
                }
            }

            @Override
            public void a() {
                adListener.onAdClick(IronSourceBannerAd.this);
            }
        });
    }

    protected void loadAd() {
        AmberAdLog.d(logTag + " loadAd");
        // Null when initAd found no Activity. That failure was already reported, so no request is
        // sent.
        if (null == bannerLayout) {
            return;
        }
        x.a(bannerLayout);
        adListener.onAdRequest(this);
    }
}
