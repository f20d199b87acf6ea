/*
 * Package-private result sink of the parallel loading code; each call names the controller that
 * produced the ad or the error.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;

/**
 * The final result of a parallel load.
 */
interface IParallelCallback {
    void onAdLoadSuccess(IAdController controller, IAd ad);

    void onAdShow(IAdController controller, IAd ad);

    void onAdLoadFailure(IAdController controller, AdError error);
}
