/*
 * Links the template in AmberNativeAd to the hooks a platform subclass implements. Inflating goes
 * to createAdView and filling goes to renderAdView. Preparing goes to one of the two prepare
 * methods, picked by whether the binder finds clickable views under its last root view. The
 * refresh flags are only set by scheduleRefresh here; subclasses read them.
 */
package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base of a platform's native ad: createAdView inflates the binder's layout, renderAdView fills it,
 * prepare registers it, and results go to adListener. With autoRefresh, the ad reloads itself
 * every refreshInterval ms.
 */
public abstract class AmberNativeAdImpl extends AmberNativeAd {
    protected final AmberViewBinder viewBinder;
    protected final INativeAdListener adListener;
    /**
     * Held weakly so the ad does not keep an activity alive. A subclass must expect get() to
     * return null.
     */
    protected final WeakReference<Context> activityReference;
    protected boolean autoRefresh;
    protected long refreshInterval;
    protected boolean refreshScheduled;
    /**
     * Private, so subclasses learn of a past refresh only through isRefreshed. Once true, it stays
     * true.
     */
    private boolean refreshed;

    protected AmberNativeAdImpl(Context context, int adPositionId, int adPriority, int adPlatformId,
                                String adSpaceId, String adUnitId, String requestId, String placementId,
                                AmberViewBinder viewBinder, INativeAdListener adListener,
                                WeakReference<Context> activityReference) {
        super(context, adPositionId, adPriority, adPlatformId, adSpaceId, adUnitId, requestId, placementId);
        this.viewBinder = viewBinder;
        this.adListener = adListener;
        this.activityReference = activityReference;
    }

    public abstract void prepare(View view);

    public abstract void prepare(View view, List<View> clickableViews);

    public abstract AmberNativeViewHolder renderAdView(View view);

    public abstract void setViewBinder(AmberViewBinder viewBinder);

    /**
     * Marks a reload as pending; the platform does the reload. Views rendered after it are reused.
     */
    public void scheduleRefresh(long delay) {
        refreshScheduled = true;
        refreshed = true;
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    @Override
    protected View inflateAdView(ViewGroup parent) {
        // Inflating is the subclass's createAdView, so buildAdView and direct createAdView callers
        // get the same layout.
        return createAdView(parent);
    }

    @Override
    protected AmberNativeViewHolder createViewHolder(View convertView) {
        return renderAdView(convertView);
    }

    /**
     * The binder's clickable views take the clicks; without any, the platform picks them.
     */
    @Override
    protected void prepareAdView(View view) {
        // Depends on the binder's root view. If setRootView was not given this layout, the list is
        // empty or comes from another layout, and prepare(view) runs.
        List<View> clickViews = viewBinder.getClickableViews();
        if (clickViews.isEmpty()) {
            prepare(view);
        } else {
            registerClickViews(view, clickViews);
        }
    }

    @Override
    protected void registerClickViews(View convertView, List<View> clickViewList) {
        prepare(convertView, clickViewList);
    }
}
