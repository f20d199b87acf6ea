/*
 * Base for a platform's native controller. It registers with ad type 1 and keeps the app's
 * AmberViewBinder for subclasses, so the ads they load can be laid out in the app's own layout.
 */
package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

public abstract class AbsNativeController extends BaseAdController {
    protected final AmberViewBinder viewBinder;

    protected AbsNativeController(Context context, int adPositionId, int adPriority, int platformId,
                                  String adSpaceId, String adUnitId, String requestId, String placementId,
                                  AmberViewBinder viewBinder, INativeAdListener listener) {
        super(context, adPositionId, adPriority, platformId, 1, adSpaceId, adUnitId, requestId, placementId, listener);
        this.viewBinder = viewBinder;
    }
}
