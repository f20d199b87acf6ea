/*
 * Chooses one of three parallel-loading strategies by loadStrategy and forwards every load result
 * and load() call to it. It also wraps the caller's IAdListener in a callback that logs each
 * outcome and relays it. Controllers report into onAdLoaded and onAdLoadError, and the chosen
 * delegate decides when a winner or an overall failure is reported. ParallelCallbackProxy then
 * turns that verdict into onAdLoaded, onError or onAdShow on the listener.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener;
import com.dorroto.sdk.amberadsdk.manager.IParallelAdapter;
import com.dorroto.sdk.amberadsdk.multinative.base.MultiController;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class ParallelAdapterProxy implements IParallelAdapter<IAdController, IAd> {
    private OnAdLoadListener delegate;

    public ParallelAdapterProxy(Context context, int loadStrategy, int adType, String amberAppId, String amberPlacementId,
                                long minWaitTime, int adapterCount, IAdListener listener) {
        // One callback proxy is shared by whichever delegate is built, so every strategy reports
        // through the same logging and listener path.
        ParallelCallbackProxy callbackProxy = new ParallelCallbackProxy(listener);
        // 3: replace the shown ad, 4: interruptible, otherwise: wait with a timeout
        if (loadStrategy == 3)
            this.delegate = new ParallelReplaceLoadListenerImpl(context, loadStrategy, adType, amberAppId, amberPlacementId,
                    adapterCount, callbackProxy);
        else if (loadStrategy == 4) {
            this.delegate = new ParallelInterruptibleAdapterImpl(context, adapterCount, callbackProxy);
        } else
            this.delegate = new OldParallelAdapterImpl(context, adapterCount, minWaitTime, callbackProxy);
    }

    @Override
    public void onAdLoaded(IAdController controller, IAd ad) {
        delegate.onAdLoaded(controller, ad);
    }

    @Override
    public void onAdLoadError(IAdController controller, AdError error) {
        delegate.onAdLoadError(controller, error);
    }

    @Override
    public void load() {
        // The replace strategy declares only OnAdLoadListener and has no load(), so for
        // loadStrategy 3 this call does nothing.
        if (delegate instanceof IParallelAdapter) ((IParallelAdapter) delegate).load();
    }

    protected static void logCallback(String tag, IAdController controller, String callback) {
        // Callbacks from a MultiController are not logged; any other controller must be non-null,
        // because toString() is called on it.
        if (controller instanceof MultiController) return;
        AmberAdLog.d(String.format("%s ==> %s # %s", tag, callback, controller.toString()));
    }

    private static class ParallelCallbackProxy implements IParallelCallback {

        private IAdListener listener;

        @Override
        public void onAdLoadSuccess(IAdController controller, IAd ad) {
            logCallback("ParallelAdapterProxy", controller, "onAdLoadSuccess");
            // With a null listener, results are dropped without any report.
            if (listener != null)
                listener.onAdLoaded(ad);
        }

        @Override
        public void onAdShow(IAdController controller, IAd ad) {
            logCallback("ParallelAdapterProxy", controller, "onAdShow");
            // Show events reach only listeners that also implement IOnAdShowListener; the
            // instanceof check is also false for a null listener.
            if (listener instanceof IOnAdShowListener)
                ((IOnAdShowListener) listener).onAdShow(ad);
        }

        public ParallelCallbackProxy(IAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoadFailure(IAdController controller, AdError error) {
            logCallback("ParallelAdapterProxy", controller, "onAdLoadFailure");

            if (listener != null)
                listener.onError(error);
        }
    }
}
