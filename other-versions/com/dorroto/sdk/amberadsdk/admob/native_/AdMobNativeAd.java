/*
 * Manages one AdMob native ad. An AdLoader is built at construction, loadAd sends a request shaped
 * by the user's data-collection choice, and AdMobAdvancedRender does the rendering. hasCallback,
 * shared by the load and failure paths, limits the listener to a single loaded or error callback.
 * When refresh is enabled, prepare posts a delayed loadAd on the main thread. The next loaded ad
 * then replaces the held one and is rendered into the last view given to renderAdView, which calls
 * prepare again and repeats the cycle.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renrafen.lib.thread.ThreadManager;
import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.lang.ref.WeakReference;
import java.util.List;

class AdMobNativeAd extends AmberNativeAdImpl {

    private AdLoader adLoader;
    private UnifiedNativeAd unifiedNativeAd;
    private AdMobAdvancedRender advancedRender;
    /**
     * The last view passed to renderAdView, kept so a refreshed ad can be rendered into it.
     */
    private View adView = null;

    AdMobNativeAd(Context context, int viewType, int layoutType, String appKey, String unitId,
                  String appId, String placementId, AmberViewBinder viewBinder,
                  INativeAdListener listener, WeakReference<Context> activity) {
        super(context, viewType, layoutType, 50002,
                appKey, unitId, appId, placementId, viewBinder, listener, activity);
        advancedRender = new AdMobAdvancedRender(viewBinder, listener);
        // Built here so adLoader exists before loadAd; if it is still null, loadAd reports an
        // error instead of requesting.
        initAd();
    }

    public void loadAd() {
        AmberAdLog.d("Admob advanced：loadAd");
        if (adLoader != null) {
            AdRequest adRequest;
            // When the user refused data collection, the request carries the "npa" extra set to
            // "1" through the AdMobAdapter network extras bundle.
            boolean isGdprEnabled = PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context);
            if (isGdprEnabled) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            adLoader.loadAd(adRequest);
            // onAdRequest fires after the request is sent, on every load including refreshes.
            adListener.onAdRequest(this);
        } else {
            // The hasCallback guard keeps a repeated failing call from reporting more than one
            // error.
            if (!hasCallback) {
                hasCallback = true;
                AdError adError = AdError.create(viewType, platformId, adTypeId, "Failed to build AdLoader.");
                adListener.onError(adError);
            }
        }
    }

    UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void initAd() {
        AmberAdLog.d("Admob advanced：initAd");
        AmberAdLog.info("Admob advanced：" + "placementId = " + placementId);
        adLoader = new AdLoader.Builder(context, placementId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // isLoading is cleared even when a null ad arrives, so scheduled refreshes
                        // are not blocked.
                        isLoading = false;
                        if (unifiedNativeAd == null) {
                            return;
                        }
                        // An ad is already held, so this load is a refresh. With refresh off the
                        // new ad is dropped. With refresh on, the old ad is destroyed, the stored
                        // view is re-rendered and prepare schedules the next refresh.
                        if (AdMobNativeAd.this.unifiedNativeAd != null) {
                            if (refreshEnabled) {
                                AdMobNativeAd.this.unifiedNativeAd.destroy();
                                AdMobNativeAd.this.unifiedNativeAd = unifiedNativeAd;
                                AmberAdLog.info("Admob advanced：onRefresh");
                                // If renderAdView was never called, adView is null and the render
                                // and prepare steps skip their view work. prepare still schedules
                                // the next refresh.
                                renderAdView(adView);
                                prepare(adView);
                            }
                            return;
                        }
                        AdMobNativeAd.this.unifiedNativeAd = unifiedNativeAd;
                        if (!hasCallback) {
                            hasCallback = true;
                            adListener.onAdLoaded(AdMobNativeAd.this);
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorInt) {
                        super.onAdFailedToLoad(errorInt);
                        isLoading = false;
                        if (!hasCallback) {
                            hasCallback = true;
                            AdError adError = AdError.create(viewType, platformId, adTypeId, String.valueOf(errorInt));
                            adListener.onError(adError);
                            adLogger.logError("admob error code" + String.valueOf(errorInt));
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Opening the ad is reported to the listener as a click.
                        adListener.onAdClick(AdMobNativeAd.this);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdImpression() {
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(AmberAdSdk.getInstance().getAdChoicesPlacement())
                        .setRequestMultipleImages(false)
                        .build()).build();
    }

    @Override
    public View createAdView(ViewGroup parent) {
        AmberAdLog.d("Admob advanced：createAdView");
        return advancedRender == null ?
                null : advancedRender.createAdView(context, parent);
    }

    @Override
    public void prepare(View nativeView) {
        prepareWithClickViews(nativeView, null);
    }

    @Override
    public void prepareWithClickViews(View nativeView, List<View> clickViewList) {
        AmberAdLog.d("Admob advanced：prepare");
        if (advancedRender == null) {
            return;
        }

        advancedRender.prepareAdView(nativeView, clickViewList, this);

        if (refreshEnabled) {
            scheduleRefresh(refreshInterval);
        }
    }

    @Override
    public AmberNativeViewHolder renderAdView(View nativeView) {
        AmberAdLog.d("Admob advanced：renderAdView");
        adView = nativeView;
        return advancedRender == null ? null : advancedRender.renderAdView(nativeView, this);
    }

    @Override
    public void scheduleRefresh(long delayMillis) {
        if (isLoading) {
            return;
        }
        if (delayMillis < 10000) {
            return;
        }
        super.scheduleRefresh(delayMillis);
        ThreadManager.MainThread.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void setViewBinder(AmberViewBinder amberViewBinder) {
        // A null binder is ignored, so the renderer keeps its current one.
        if (advancedRender != null && amberViewBinder != null) {
            advancedRender.setViewBinder(amberViewBinder);
        }
    }
}
