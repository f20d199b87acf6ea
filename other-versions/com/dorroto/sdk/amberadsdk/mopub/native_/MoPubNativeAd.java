/*
 * Adapts a MoPub native ad to the SDK's native ad interface. The constructor calls initAd, which
 * creates the MoPubNative request object, sets local extras and registers renderers built from the
 * SDK view binder; loadAd then starts the request. When a NativeAd arrives it is stored, and
 * createAdView, renderAdView and the prepare methods later use it to build, fill and register the
 * ad view. After that, an impression tracker reports onAdShow. Load and failure results are each
 * reported at most once via resultReported.
 */
package com.dorroto.sdk.amberadsdk.mopub.native_;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.mopub.MoPubMediationCompat;
import com.dorroto.sdk.amberadsdk.natived.base.AmberEventTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

class MoPubNativeAd extends AmberNativeAdImpl implements AmberEventTracker<MoPubNativeAd> {

    //MoPub的广告实例
    private NativeAd nativeAd;
    //MoPub的广告工厂
    private MoPubNative mopubNative;

    MoPubNativeAd(Context context, int defaultWidth, int defaultHeight, String appId, String appKey, String appSecret, String placementId, AmberViewBinder viewBinder,
                  INativeAdListener listener, WeakReference<Context> mContext) {
        super(context, defaultWidth, defaultHeight, 50003, appId, appKey, appSecret, placementId, viewBinder, listener, mContext);

        initAd();
    }

    /**
     * mopubNative is set in initAd during construction, so the else branch covers only a request
     * object that was never built. That error is reported at most once.
     */
    public void loadAd() {
        AmberAdLog.d("Mopub：loadAd");
        if (mopubNative != null) {
            mopubNative.makeRequest();
            listener.onAdRequest(this);
        } else {
            if (!resultReported) {
                resultReported = true;
                listener.onError(AdError.create(defaultWidth, platformId, adType, "Failed to build Native"));
            }
        }
    }

    public void initAd() {
        AmberAdLog.d("Mopub：initAd");
        AmberAdLog.info("Mopub：placementId = " + placementId);
        mopubNative = new MoPubNative(context, placementId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd mopubNativeAd) {
                // The ad is stored before the resultReported check, so a later load still replaces
                // nativeAd even though no second onAdLoaded is sent.
                nativeAd = mopubNativeAd;
                if (!resultReported) {
                    resultReported = true;
                    listener.onAdLoaded(MoPubNativeAd.this);
                }

                // Only clicks are forwarded from MoPub's event listener; impressions are reported
                // by trackImpression.
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {

                    }

                    @Override
                    public void onClick(View view) {
                        listener.onAdClick(MoPubNativeAd.this);
                    }
                });
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                if (!resultReported) {
                    resultReported = true;
                    listener.onError(AdError.create(defaultWidth, platformId, adType, nativeErrorCode.toString()));
                    errorReporter.report(nativeErrorCode.toString());
                }
            }
        });

        // The SDK's AdChoices placement is handed to MoPub under the ad_choices_placement key.
        HashMap<String, Object> localExtras = new HashMap<>();
        AmberAdSdk amberAdSdk = AmberAdSdk.getInstance();
        localExtras.put("ad_choices_placement", amberAdSdk.getAdChoicesPlacement());
        mopubNative.setLocalExtras(localExtras);

        // Maps each SDK view binder id onto MoPub's ViewBinder, so the static renderer fills the
        // same layout and child views.
        ViewBinder moPubViewBinder = new ViewBinder.Builder(viewBinder.layoutId)
                .iconImageId(viewBinder.iconImageId)
                .mainImageId(viewBinder.mainImageId)
                .callToActionId(viewBinder.callToActionId)
                .privacyInformationIconImageId(viewBinder.privacyInformationIconImageId)
                .textId(viewBinder.textId)
                .titleId(viewBinder.titleId)
                .build();
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(moPubViewBinder);
        mopubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

        // Additional renderers are registered through MoPubMediationCompat after the static one.
        MoPubMediationCompat.registerRenderers(mopubNative, viewBinder);
    }

    @Override
    public View createAdView(ViewGroup container) {
        View view = null;
        if (nativeAd != null) {
            AmberAdLog.d("Mopub：createAdView");
            if (container != null) {
                container.removeAllViewsInLayout();
            }
            view = nativeAd.createAdView(context, container);
            viewBinder.bindAdView(view);

            return view;
        }

        return view;
    }

    @Override
    public void prepare(View convertView) {
        if (nativeAd != null && convertView != null) {
            AmberAdLog.d("Mopub：prepare");
            nativeAd.prepare(convertView);
            trackImpression(convertView, this);
        }
    }

    @Override
    public void prepareWithClickViews(View convertView, List<View> clickViewList) {
        if (nativeAd != null && convertView != null) {
            AmberAdLog.d("Mopub：mMopubNativeAd");
            // MoPubMediationCompat first tries a preparation that uses the click views; when it
            // returns false, the whole view is prepared through MoPub instead.
            boolean prepareSuccessFlag = MoPubMediationCompat.prepareFacebookNativeAd(nativeAd, convertView, clickViewList);
            if (!prepareSuccessFlag) {
                nativeAd.prepare(convertView);
            }

            trackImpression(convertView, this);
        }
    }

    @Override
    public AmberNativeViewHolder renderAdView(View convertView) {
        if (nativeAd != null) {
            AmberAdLog.d("Mopub：renderAdView");
            nativeAd.renderAdView(convertView);
        }

        return convertView == null ? null : AmberNativeViewHolder.create(convertView, viewBinder);
    }

    @Override
    public void applyViewBinder(AmberViewBinder viewBinder) {
        //Mopub不需要做任何操作
    }

    /**
     * Tracks convertView with a minimum viewed percentage of 50 and a minimum viewed time of 1000.
     * When the tracker marks the impression recorded, onAdShow is sent for the given ad.
     * isImpressionRecorded always returns false, and recordImpression does nothing.
     */
    public void trackImpression(View convertView, final MoPubNativeAd nativeAd) {
        AmberImpressionTracker amberImpressionTracker = new AmberImpressionTracker(convertView.getContext());
        amberImpressionTracker.track(convertView, new AmberImpressionInterface() {
            @Override
            public int getImpressionMinPercentageViewed() {
                return 50;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }

            @Override
            public boolean isImpressionRecorded() {

                return false;
            }

            @Override
            public void setImpressionRecorded() {
                listener.onAdShow(nativeAd);
            }

            @Override
            public void recordImpression(View view) {

            }
        });
    }
}
