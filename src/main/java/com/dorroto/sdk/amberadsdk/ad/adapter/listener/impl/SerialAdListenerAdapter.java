/*
 * Handles one controller in a serial fallback chain. It arms a timeout on the first request. On
 * timeout or error it starts the next controller's load, or at the end of the chain reports a
 * failure to the app listener. The first of onAdLoaded or onError sets finished and wins. Once
 * timeOut reports it has timed out, a late result is dropped, because the timeout callback already
 * ran handleTimeOut.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.listener.impl;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.analytics.AdEventAnalyticsAdapter;
import com.dorroto.sdk.amberadsdk.helper.SerialTimeOut;

class SerialAdListenerAdapter extends BaseAdListenerAdapter {

    private SerialTimeOut timeOut;
    private volatile boolean finished = false;
    private volatile boolean requested = false;

    public SerialAdListenerAdapter(IAdController controller, IAdListener listener) {
        super(controller, listener);
        // 15 * 1000L gives 15000, the limit passed to SerialTimeOut for this controller.
        timeOut = new SerialTimeOut(15 * 1000L);
    }

    /**
     * At the chain's end, a timeout on an analytics-capable ad sends "error_timeout" and replaces
     * any stored error. Otherwise the error stored by onError is used, or an error with an empty
     * message when none was stored.
     */
    private void handleTimeOut(IAd ad) {
        if (controller.hasNextController()) {
            controller.getNextController().loadAd();
        } else {
            //超时错误上报
            AdEventAnalyticsAdapter analytics = null;
            if (ad instanceof IAdAnalytics) {
                analytics = ((IAdAnalytics) ad).getAnalyticsAdapter();
            }
            if (analytics != null) {
                analytics.sendAdError("error_timeout");
                error = AdError.create(controller, "error_timeout");
            }

            if (error == null) {
                error = AdError.create(controller, "");
            }
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (finished) {
            return;
        }
        finished = true;
        super.onAdLoaded(ad);
        if (timeOut.isTimedOut()) {
            return;
        }
        timeOut.cancelTimeOut();
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
        // Sends the loaded event with true only while the controller has not yet reported its
        // load.
        if (!controller.isLoadReported() && ad instanceof IAdAnalytics) {
            ((IAdAnalytics) ad).getAnalyticsAdapter().sendAdLoaded(true);
        }
    }

    @Override
    public void onAdRequest(final IAd ad) {
        if (requested) {
            return;
        }
        requested = true;
        super.onAdRequest(ad);
        timeOut.serialCheckTimeOut(new SerialTimeOut.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                handleTimeOut(ad);
            }
        });
    }

    @Override
    public void onError(AdError error) {
        if (finished) {
            return;
        }
        finished = true;
        super.onError(error);
        if (timeOut.isTimedOut()) {
            return;
        }
        timeOut.cancelTimeOut();
        // The ad is null, so no timeout event is sent, and the last controller reports the error
        // stored by super.onError.
        handleTimeOut(null);
    }

}
