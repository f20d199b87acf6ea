/*
 * Lets one request and one outcome through for a controller whose ads load in parallel. The first
 * onAdRequest is forwarded and later ones are dropped. Whichever of onAdLoaded or onError arrives
 * first wins, and later outcomes are ignored. The outcome goes to the OnAdLoadListener set through
 * setParallelLoadListener, not to the app listener, which this class never tells of a load.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.listener.impl;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;

class ParallelAdListenerAdapter extends BaseAdListenerAdapter {

    private volatile boolean requested = false;
    private volatile boolean finished = false;

    private OnAdLoadListener loadListener;

    public ParallelAdListenerAdapter(IAdController controller, IAdListener listener) {
        super(controller, listener);
    }

    @Override
    public void onAdRequest(IAd ad) {
        if (requested) {
            return;
        }
        requested = true;
        super.onAdRequest(ad);
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (finished) {
            return;
        }
        finished = true;
        super.onAdLoaded(ad);
        // If setParallelLoadListener has not been called yet, the load only reaches analytics.
        if (loadListener != null) {
            loadListener.onAdLoaded(controller, ad);
        }
    }

    @Override
    public void setParallelLoadListener(OnAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onError(AdError error) {
        if (finished) {
            return;
        }
        finished = true;
        super.onError(error);
        if (loadListener != null) {
            loadListener.onAdLoadError(controller, error);
        }
    }

}
