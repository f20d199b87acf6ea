/*
 * Reaches optional MoPub mediation classes by reflection, so the code runs whether or not the
 * Google Play or Facebook adapters are on the classpath. It adds the AdMob non-personalised-ads
 * flag to the SDK configuration when data collection was refused. It also registers whichever
 * native renderers can be built and calls the Facebook renderer's prepare method. Every reflective
 * failure is caught, printed and turned into false or null.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;
import android.view.View;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.SdkConfiguration;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoPubMediationCompat {

    private MoPubMediationCompat() {
    }

    private static boolean isGooglePlayAdapterAvailable() {
        try {
            // Class.forName throws when the adapter is absent, and asSubclass throws when the
            // class does not extend BaseAdapterConfiguration; both cases land in the catch and
            // give false.
            Class<?> googlePlayAdapterClass = Class.
                    forName("com.mopub.mobileads.GooglePlayServicesAdapterConfiguration")
                    .asSubclass(BaseAdapterConfiguration.class);
            if (googlePlayAdapterClass != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void applyNpaConfiguration(Context context, SdkConfiguration.Builder builder) {
        // All four conditions must hold. With a null context or builder, with collection not
        // refused, or with no adapter, the builder is left unchanged.
        if (context != null && builder != null && PrivacyManager.getInstance()
                .isUserRefusedAuthorizeDataCollection(context) && isGooglePlayAdapterAvailable()) {
            Map<String, String> adapterConfiguration = new HashMap<>();
            adapterConfiguration.put("npa", "1");
            builder.withMediatedNetworkConfiguration(
                    "com.mopub.mobileads.GooglePlayServicesAdapterConfiguration", adapterConfiguration);
        }
    }

    public static void registerRenderers(MoPubNative moPubNative, AmberViewBinder viewBinder) {
        if (moPubNative != null && viewBinder != null) {
            // Each renderer is tried on its own, so a missing Google Play renderer does not stop
            // the Facebook one from being registered.
            MoPubAdRenderer adRenderer = createRenderer(
                    "com.mopub.nativeads.GooglePlayServicesAdRenderer", viewBinder);
            if (adRenderer != null) {
                moPubNative.registerAdRenderer(adRenderer);
            }
            adRenderer = createRenderer("com.mopub.nativeads.FacebookAdRenderer", viewBinder);
            if (adRenderer != null) {
                moPubNative.registerAdRenderer(adRenderer);
            }
        }
    }

    public static boolean prepareFacebookNativeAd(NativeAd nativeAd, View mainView,
                                                  List<View> views) {
        // A null nativeAd throws NullPointerException here, outside the try.
        MoPubAdRenderer adRenderer = nativeAd.getMoPubAdRenderer();
        if (adRenderer == null
                || !"com.mopub.nativeads.FacebookAdRenderer".equals(adRenderer.getClass().getName())) {
            return false;
        } else {
            try {
                Class<?> facebookAdRendererClass = adRenderer.getClass();
                // getDeclaredMethod finds only a prepare(View, List) declared on the renderer
                // class itself, not one it inherits.
                Method prepareMethod = facebookAdRendererClass.getDeclaredMethod("prepare",
                        View.class, List.class);
                prepareMethod.invoke(adRenderer, mainView, views);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static MoPubAdRenderer createRenderer(String name, AmberViewBinder viewBinder) {
        try {
            Class<?> rendererClass = Class.forName(name).asSubclass(MoPubAdRenderer.class);
            // The renderer needs a public constructor taking an AmberViewBinder; otherwise
            // getConstructor throws and null is returned.
            Constructor<?> constructor = rendererClass.getConstructor(AmberViewBinder.class);
            MoPubAdRenderer renderer = (MoPubAdRenderer)
                    constructor.newInstance(viewBinder);
            return renderer;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

}
