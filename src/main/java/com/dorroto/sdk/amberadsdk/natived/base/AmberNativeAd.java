/*
 * Base of every loaded native ad, with ad type 1. buildAdView is a template method: subclasses
 * supply inflateAdView, createViewHolder and prepareAdView, and buildAdView calls them in that
 * order.
 */
package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.INativeAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IViewAd;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;

import java.util.List;

/**
 * A loaded native ad. buildAdView makes its view in steps: inflate, fill the views, register the
 * clicks.
 */
public abstract class AmberNativeAd extends AbstractAd implements INativeAd, IViewAd {

    protected AmberNativeAd(Context context, int adPositionId, int adPriority, int adPlatformId,
                            String adSpaceId, String adUnitId, String requestId, String placementId) {
        super(context, adPositionId, adPriority, adPlatformId, 1, adSpaceId, adUnitId, requestId, placementId);
    }

    /**
     * The ad's view for parent, filled from the ad and live for clicks and impressions; null when
     * none can be made.
     */
    public View buildAdView(ViewGroup parent) {
        View view = inflateAdView(parent);
        // Without an inflated view there is nothing to fill or register, so the last two steps are
        // skipped and null is returned.
        if (view != null) {
            // The view is filled before it is prepared, so the platform registers a complete view.
            // The holder returned here is not kept.
            createViewHolder(view);
            prepareAdView(view);
        }
        return view;
    }

    protected abstract View inflateAdView(ViewGroup parent);

    protected abstract AmberNativeViewHolder createViewHolder(View convertView);

    protected abstract void prepareAdView(View view);

    /**
     * buildAdView never calls this. Subclasses reach it from prepareAdView when the app has given
     * its own click views.
     */
    protected abstract void registerClickViews(View convertView, List<View> clickViewList);
}
