/*
 * Drives a feed ad placement through the shared ad manager. It builds feed ad controllers from a
 * fixed media template, turns preloading off, and lets callers reserve screen space before any ad
 * arrives. inflateSpaceView replaces a container's children with a placeholder sized from the
 * template's ratio and extra size, then resizes the container after layout. When the ad chain is
 * ready, the manager passes itself to the listener if that listener supports chain-start
 * callbacks.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IFeedAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdChainBeginRunListener;
import com.dorroto.sdk.amberadsdk.ad.manager.BaseAdManger;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.feed.base.FeedMediaTemplate;
import com.dorroto.sdk.amberadsdk.helper.FeedSizeMeasure;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.dorroto.sdk.amberadsdk.view.AmberPlaceView;

import java.util.List;

public class AmberFeedManagerImpl extends BaseAdManger implements IAmberFeedManager {

    /**
     * The same template drives placeholder sizing and every controller this manager creates; it is
     * set once in the constructor.
     */
    private FeedMediaTemplate mediaTemplate;

    protected AmberFeedManagerImpl(Context context, int adType, String amberAppId, String amberPlacementId,
                                   FeedMediaTemplate mediaTemplate, IAdListener adListener) {
        super(context, adType, amberAppId, amberPlacementId, adListener);
        this.mediaTemplate = mediaTemplate;
    }

    private View createPlaceView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AmberPlaceView placeView = new AmberPlaceView(context);
        placeView.setRatio(mediaTemplate.ratio);
        // The extra size is measured from the same template and is added on top of the
        // ratio-derived size.
        placeView.setExtraSize(FeedSizeMeasure.measure(mediaTemplate));
        placeView.setLayoutParams(params);
        return placeView;
    }

    @Override
    protected void onAdChainReady(List<AdData> list) {
        // Listeners that do not implement the chain-start interface get no call here; otherwise
        // the manager itself is passed as the ad space.
        if (adListener instanceof IOnAdChainBeginRunListener) {
            ((IOnAdChainBeginRunListener) adListener).onAdChainBeginRun(this);

            AmberAdLog.d("inflateSpaceView 且广告链不为空");
        }
    }

    @Override
    protected IAdController createAdController(Context context, int spaceType, int adNum, String adUnitId,
                                               AdData adData, IAdListener listener) {
        // The listener must be an IFeedAdListener, or the cast throws ClassCastException.
        return AdFactory.createFeedAdController(context, spaceType, adNum, adUnitId, mediaTemplate, adData, (IFeedAdListener) listener);
    }

    @Override
    protected final boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public void inflateSpaceView(final ViewGroup container) {
        if (container != null) {
            final View placeView = createPlaceView();
            if (null == placeView) {
                return;
            }
            // Clearing existing children first means repeated calls leave a single placeholder in
            // the container.
            container.removeAllViews();

            container.addView(placeView);

            // Resize the container to the measured place view once it has been laid out
            placeView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    // Resizing is skipped when the container has no layout params yet.
                    if (params == null) {
                        return;
                    }

                    // MATCH_PARENT is kept so the container still fills its parent.
                    // Otherwise the width becomes measured plus horizontal padding, e.g. 300 + 8 +
                    // 8 = 316.
                    if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        params.width = placeView.getMeasuredWidth() + container.getPaddingLeft() + container.getPaddingRight();
                    }

                    // Height is always recomputed from the measured value. For example, a measured
                    // height of 200 plus padding of 10 and 10 gives 220.
                    params.height = placeView.getMeasuredHeight() + container.getPaddingTop() + container.getPaddingBottom();
                    container.setLayoutParams(params);
                }
            });

        }


    }


}
