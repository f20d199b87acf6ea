/*
 * Base controller for banner loads. It passes ad type 2 (banner, as in AdData) to BaseAdController
 * and keeps the banner size for subclasses to request.
 */
package com.dorroto.sdk.amberadsdk.banner.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener;

public abstract class AbsBannerController extends BaseAdController {
    /**
     * The same size codes as AmberBannerAd: 1001 banner, 1003 medium rectangle.
     */
    protected final int bannerSize;

    protected AbsBannerController(Context context, int adPositionId, int adPriority, int platformId,
                                  String adSpaceId, String adUnitId, String requestId, String placementId,
                                  int bannerSize, IBannerAdListener listener) {
        super(context, adPositionId, adPriority, platformId, 2, adSpaceId, adUnitId, requestId, placementId, listener);
        this.bannerSize = bannerSize;
    }
}
