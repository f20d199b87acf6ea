/*
 * Base of a loaded banner. It passes ad type 2 up and keeps the size and the view a subclass sets.
 * createAdView ignores its parent argument and returns that same view every time. It detaches the
 * view from any old parent first, because Android throws when a view that already has a parent is
 * added to another.
 */
package com.dorroto.sdk.amberadsdk.banner.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.IBannerAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IViewAd;

/**
 * A loaded banner: its view is the one the platform handed over with setAdView.
 */
public abstract class AmberBannerAd extends AbstractAd implements IBannerAd, IViewAd {
    /**
     * 1001 banner, 1003 medium rectangle.
     */
    protected final int bannerSize;
    /**
     * Null until setAdView runs; until then createAdView returns null.
     */
    private View adView;

    protected AmberBannerAd(Context context, int adPositionId, int adPriority, int adPlatformId,
                            String adSpaceId, String adUnitId, String requestId, String placementId, int bannerSize) {
        super(context, adPositionId, adPriority, adPlatformId, 2, adSpaceId, adUnitId, requestId, placementId);
        this.bannerSize = bannerSize;
    }

    protected void setAdView(View adView) {
        this.adView = adView;
    }

    /**
     * The banner view, taken out of any earlier parent.
     */
    @Override
    public View createAdView(ViewGroup parent) {
        // Without this, a second createAdView after the view was placed would fail when the caller
        // adds the view.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        return adView;
    }
}
