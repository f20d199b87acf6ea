/*
 * Reports the first loaded ad to the listener. Each failure before that loads the failed
 * controller's next controller, and a failure with no next controller reports a single
 * All_Failures error.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.serial

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.ad.controller.IAdLoadProcessStrategy
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener

class SerialLoadStrategyImpl(private val listener: IAdListener<IAd>) :
    IAdLoadProcessStrategy<IAdController, IAd> {

    /**
     * Set by the first success or the final failure, so the listener hears at most one outcome and
     * later callbacks are ignored.
     */
    private var finished = false

    override fun onAdLoaded(controller: IAdController, ad:IAd) {
        if (!finished) {
            finished = true
            listener.onAdLoadSuccess(ad)
        }
    }

    override fun onAdFailed(controller: IAdController, adError: AdError<*>) {
        if (!finished) {
            loadNextOrFail(controller)
        }
    }

    private fun loadNextOrFail(controller: IAdController) {
        if (controller.hasNextController()) {
            controller.getNextController().loadAd()
        } else {
            finished = true
            listener.onAdLoadFailure(AdError.create(controller, "All_Failures"))
        }
    }
}
