/*
 * Wraps a Facebook NativeAd, acts as its listener, and leaves the view work to a FacebookAdRender.
 * The first successful load is reported once through hasNotified. Once views are prepared with
 * autoRefresh on, scheduleRefresh posts a delayed task that rebuilds the Facebook ad and loads
 * again. A later onAdLoaded redraws into the remembered adView and clickable views. The render
 * writes the media, icon and container views back through the setters here, and registration reads
 * them again.
 */
package com.dorroto.sdk.amberadsdk.facebook.native_;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renrafen.lib.thread.ThreadManager;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

class FacebookNativeAd extends AmberNativeAdImpl implements NativeAdListener {
    private FacebookAdRender adRender;
    private NativeAd nativeAd;
    /**
     * Set by the first successful load. After that, every onAdLoaded is handled as a refresh.
     */
    private boolean loaded = false;

    private View containerView;
    private AdIconView adIconView;
    private MediaView mediaView;

    /**
     * The last rendered view and clickable list, kept so a refresh can redraw and register the
     * same views again.
     */
    private View adView = null;
    private List<View> clickableViews = null;

    FacebookNativeAd(Context context,
                     int adPositionId,
                     int adPriority,
                     String adSpaceId,
                     String adUnitId,
                     String requestId,
                     String placementId,
                     AmberViewBinder viewBinder,
                     final INativeAdListener adListener,
                     WeakReference<Context> activityReference) {
        super(context, adPositionId, adPriority, 50001,
                adSpaceId, adUnitId, requestId, placementId, viewBinder, adListener, activityReference);
        adRender = new FacebookAdRender(viewBinder, adListener);
        initAd();
    }

    @Override
    public void prepare(View view) {
        // A null list sends registration down the container-view path in the render.
        prepare(view, null);
    }

    @Override
    public View createAdView(ViewGroup parent) {
        AmberAdLog.d("facebook：createAdView");
        if (adRender == null) {
            return null;
        }
        return adRender.createAdView(context, parent);
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void loadAd() {
        if (nativeAd != null) {
            nativeAd.loadAd();
            // Scheduled refreshes also call loadAd, so onAdRequest is sent for each refresh load
            // as well.
            adListener.onAdRequest(this);
        } else {
            if (!hasNotified) {
                hasNotified = true;
                adListener.onError(AdError.create(adPositionId, adPlatformId, adType,
                        "Failed to build NativeAd"));
            }
        }
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // Clearing refreshScheduled lets the next prepare schedule again, even after a failure.
        // Errors after the first notification, such as those from a refresh load, reach no
        // listener.
        refreshScheduled = false;
        if (!hasNotified) {
            hasNotified = true;
            // A null error gives an empty message and skips errorReporter.
            adListener.onError(AdError.create(adPositionId, adPlatformId, adType, adError == null ? "" : adError.getErrorMessage()));
            if (adError != null) {
                errorReporter.report(adError.getErrorMessage());
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        refreshScheduled = false;
        if (nativeAd != null) {
            // later loads come from auto refresh and re-render the last views
            if (loaded) {
                // A refresh redraws into adView and registers again with the saved list. prepare
                // then schedules the next refresh, so refreshes chain while autoRefresh stays on.
                // If autoRefresh has been turned off, the new ad loads but is not shown.
                if (autoRefresh) {
                    AmberAdLog.d("facebook：onRefresh");
                    renderAdView(adView);
                    prepare(adView, clickableViews);
                }
            } else {
                loaded = true;
                if (!hasNotified) {
                    hasNotified = true;
                    adListener.onAdLoaded(this);
                }
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        adListener.onAdClick(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public View getContainerView() {
        return containerView;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Each call destroys the earlier SDK ad and replaces nativeAd with a new one for the current
     * placementId. A scheduled refresh relies on this.
     */
    public void initAd() {
        AmberAdLog.d("facebook：initAd");
        AmberAdLog.info("facebook：placementId = " + placementId);
        if (nativeAd != null) {
            // The old Facebook ad is destroyed before the new one replaces it, so only one
            // instance is ever bound to this listener.
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(this);
    }

    @Override
    public void prepare(View clickView, List<View> clickableViews) {
        AmberAdLog.d("facebook：prepare");
        this.clickableViews = clickableViews;
        if (adRender != null) {
            if (clickableViews == null) {
                adRender.registerView(clickView, this);
            } else {
                adRender.registerViewWithClickables(clickView, clickableViews, this);
            }
            // autoRefresh and refreshInterval come from the base class. Each prepare call may post
            // a refresh, subject to the checks in scheduleRefresh.
            if (autoRefresh) {
                scheduleRefresh(refreshInterval);
            }
        }
    }

    @Override
    public AmberNativeViewHolder renderAdView(View view) {
        AmberAdLog.d("facebook：renderAdView");
        adView = view;
        if (adRender == null) {
            return null;
        }
        return adRender.renderAdView(view, this);
    }

    @Override
    public void scheduleRefresh(long delay) {
        // Example: a refreshInterval of 30000 is posted, while 5000 falls below the 10-second
        // minimum and nothing is scheduled.
        if (refreshScheduled) {
            return;
        }
        if (delay < 10 * 1000) {
            return;
        }

        super.scheduleRefresh(delay);

        // The task runs on ThreadManager's shared handler. initAd has to come before loadAd so the
        // load uses a fresh Facebook ad with this object as its listener.
        ThreadManager.INSTANCE.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAd();
                loadAd();
            }
        }, delay);
    }


    @Override
    public void setViewBinder(AmberViewBinder viewBinder) {
        // A null binder is ignored, and the render keeps its current one.
        if (adRender != null && viewBinder != null) {
            adRender.setViewBinder(viewBinder);
        }
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setAdIconView(AdIconView adIconView) {
        this.adIconView = adIconView;
    }
}
