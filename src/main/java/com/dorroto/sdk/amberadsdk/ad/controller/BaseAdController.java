/*
 * Shared state and chain plumbing for every platform controller. A manager links controllers with
 * setNextController and marks request type and preload. For parallel requests it also attaches an
 * OnAdLoadListener. The adapter is rebuilt from the request type, so setRequestType must come
 * before setParallelLoadListener. Otherwise the load listener sits on an adapter that is then
 * replaced, unless the caller's listener is an adapter already.
 */
package com.dorroto.sdk.amberadsdk.ad.controller;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.adapter.listener.core.IAdListenerAdapter;
import com.dorroto.sdk.amberadsdk.ad.adapter.listener.impl.AdListenerAdapterProxy;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;

import java.lang.ref.WeakReference;

/**
 * Root of every controller. Its ads report to adListener, an adapter that passes results along the
 * chain (serially or in parallel, by request type) to the manager's listener; a listener that is
 * such an adapter already is used as it is.
 */
public abstract class BaseAdController implements IAdController {
    protected final Context context;
    /**
     * A weak reference does not keep an activity in memory; get() may return null once the
     * activity is gone.
     */
    protected final WeakReference<Context> activityReference;
    protected final int adPositionId;
    protected final int adPriority;
    protected final int platformId;
    protected final int adType;
    protected final String adSpaceId;
    protected final String adUnitId;
    protected final String requestId;
    protected final String placementId;
    /**
     * Replaced whenever the request type changes; never null after construction.
     */
    protected IAdListenerAdapter adListener;
    /**
     * The caller's listener, kept so the adapter can be rebuilt around it.
     */
    private final IAdListener listener;
    /**
     * Defaults to 1, a serial request, until setRequestType is called.
     */
    private int requestType = 1;
    private IAdController nextController;
    private boolean preload;
    private boolean loadReported;

    protected BaseAdController(Context context, int adPositionId, int adPriority, int platformId, int adType,
                               String adSpaceId, String adUnitId, String requestId, String placementId,
                               IAdListener listener) {
        this.context = context;
        this.activityReference = new WeakReference<>(context);
        this.adPositionId = adPositionId;
        this.adPriority = adPriority;
        this.platformId = platformId;
        this.adType = adType;
        this.adSpaceId = adSpaceId;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.placementId = placementId;
        this.listener = listener;
        // Built last, so the proxy sees a controller whose fields are all set; requestType still
        // holds its default of 1 here.
        this.adListener = createAdapter();
    }

    private IAdListenerAdapter createAdapter() {
        // When the listener already is an adapter, every rebuild returns that same object, so its
        // parallel load listener survives setRequestType.
        return listener instanceof IAdListenerAdapter ? (IAdListenerAdapter) listener
                : new AdListenerAdapterProxy(this, listener);
    }

    /**
     * The adapter depends on the request type, so it is made anew.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
        this.adListener = createAdapter();
    }

    public void setNextController(IAdController nextController) {
        this.nextController = nextController;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setParallelLoadListener(OnAdLoadListener loadListener) {
        // The listener goes to the current adapter; a later setRequestType that builds a new proxy
        // drops it.
        adListener.setParallelLoadListener(loadListener);
    }

    @Override
    public int getRequestType() {
        return requestType;
    }

    @Override
    public boolean hasNextController() {
        return nextController != null;
    }

    @Override
    public IAdController getNextController() {
        return nextController;
    }

    /**
     * False on the first call only: one load of this controller is reported.
     */
    @Override
    public synchronized boolean isLoadReported() {
        // Read and set in one synchronized step, so of two threads asking at once, exactly one
        // gets false.
        boolean reported = loadReported;
        loadReported = true;
        return reported;
    }

    @Override
    public boolean isPreload() {
        return preload;
    }

    @Override
    public int getPriority() {
        return adPriority;
    }

    @Override
    public int getPlatformId() {
        return platformId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        // Example output: name{type=3, placement=p1, sdk_placement=s1, priority=0,
        // request_type=1}, with the name taken from AdPlatformNameGetter.
        return String.format("%s{type=%d, placement=%s, sdk_placement=%s, priority=%d, request_type=%d}",
                AdPlatformNameGetter.getPlatformName(platformId), adType, adUnitId, placementId, adPriority, requestType);
    }
}
