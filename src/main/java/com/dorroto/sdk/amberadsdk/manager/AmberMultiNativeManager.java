/*
 * Manager for a multi-native placement. It passes ad type 5 and the transformed listener up, keeps
 * the binder and banner size for every controller, and turns preloading off. Entries come from the
 * same config chain as every other placement, so the native or banner choice is made per entry
 * inside MultiController, not here.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IMultiAdListener;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.manager.listenertranformer.AdListenerTransformerFactory;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

/**
 * Loads a multi-native placement: each chain entry is a native or banner ad, drawn with the app's
 * binder or at bannerSize (1001 banner, 1003 medium rectangle), and shown as soon as it loads.
 */
public class AmberMultiNativeManager extends BaseAdManger implements IAmberMultiNativeManager {
    /**
     * Used both for the placeholder layout and by every controller this manager builds.
     */
    private final AmberViewBinder viewBinder;
    private final int bannerSize;

    public AmberMultiNativeManager(Context context, String amberAppId, String amberPlacementId,
                                   AmberViewBinder viewBinder, AmberMultiNativeAdListener listener, int bannerSize) {
        super(context, 5, amberAppId, amberPlacementId, AdListenerTransformerFactory.createMultiNativeListener(listener));
        this.viewBinder = viewBinder;
        this.bannerSize = bannerSize;
    }

    /**
     * The placeholder is the binder's layout, still empty.
     */
    @Override
    public void inflateSpaceView(ViewGroup container) {
        // Clears the container first so that repeated calls do not stack copies of the layout.
        container.removeAllViews();
        // attachToRoot true adds the inflated layout straight into the container.
        LayoutInflater.from(container.getContext()).inflate(viewBinder.layoutId, container, true);
    }

    @Override
    protected IAdController createAdController(Context context, int adPositionId, int adPriority, AdData adData,
                                               IAdListener listener) {
        // The cast relies on BaseAdManger passing back the multi-native listener given to super.
        return AdFactory.createMultiNativeAdController(context, adPositionId, adPriority, amberAppId,
                amberPlacementId, adData, viewBinder, bannerSize, (IMultiAdListener) listener);
    }

    @Override
    protected boolean isPreloadEnabled() {
        // onAdChainReady passes this to setPreload on every controller, so no ad of this placement
        // is loaded ahead of showing.
        return false;
    }
}
