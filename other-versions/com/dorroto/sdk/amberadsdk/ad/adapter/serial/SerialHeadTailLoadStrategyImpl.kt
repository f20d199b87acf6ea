/*
 * Starts ad controllers one after another from the head of the list, plus the last one as a tail,
 * while a ParallelAdapterProxy built at construction receives every loaded and failed callback and
 * decides when loading is finished. loadSequentially begins the run. After that, a failure, or a
 * fresh load that reports state 50003, starts the next unstarted controller above it, until the
 * proxy reports isFinished.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.serial

import android.content.Context

import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.IParallelAdResult
import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.ParallelAdapterProxy
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController
import com.dorroto.sdk.amberadsdk.ad.controller.IAdLoadProcessStrategy
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.error.AdError
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener
import com.dorroto.sdk.amberadsdk.manager.IParallelAdapter

class SerialHeadTailLoadStrategyImpl(

    private val context: Context,

    private val controllers: List<IAdController>,

    private val mode: Int,

    private val amberAppId: String,

    private val amberPlacementId: String,

    private val requestCount: Int,

    private val timeout: Long,

    private val outerAdListener: IAdListener<*>
) :
    IParallelAdapter<IAdController, IAd> {
    private val controllerCount = controllers.size

    /**
     * Indexes already started by any path, so no controller is loaded twice.
     */
    private val loadedIndexes = LinkedHashSet<Int>()

    /**
     * Built during construction from constructor parameters only; every result callback, stop and
     * isFinished goes through it.
     */
    private var strategy: IAdLoadProcessStrategy<IAdController, IAd> = createProxy()

    private fun loadController(index: Int) {
        loadedIndexes.add(index)
        controllers[index].apply {
            loadAd()
            if (getLoadState() == 50003) {
                loadNextAfter(index)
            }
        }
    }

    private fun createProxy(): IAdLoadProcessStrategy<IAdController, IAd> {
        // Mode 3 gives the proxy 4 parallel slots and other modes give it 3.
        val parallelCount = if (mode == 3)
            4
        else 3
        return ParallelAdapterProxy(
            context,
            controllers,
            parallelCount,
            mode,
            amberAppId,
            amberPlacementId,
            requestCount,
            timeout,
            outerAdListener
        )
    }

    override fun onAdLoaded(controller: IAdController, ad:IAd) {
        strategy.onAdLoaded(controller, ad)
    }

    fun loadSequentially() {
        // keep loading the next controller while the current one reports state 50003
        for (controller in controllers) {
            if (loadedIndexes.contains(controller.getIndex())) continue
            val index = controller.getIndex()
            loadedIndexes.add(index)
            controller.loadAd()
            if (controller.getLoadState() != 50003) break
        }
        // With 5 controllers whose first load does not report 50003, indexes 0 and 4 start. The
        // lastIndex > 0 check skips the tail when there are one or zero controllers.
        val lastIndex = controllerCount - 1
        if (lastIndex > 0 && !loadedIndexes.contains(lastIndex)) {
            loadedIndexes.add(lastIndex)
            controllers[lastIndex].loadAd()
        }
    }

    /**
     * The proxy sees the failure first, so isFinished is current when handleFailure decides
     * whether to chain.
     */
    override fun onAdFailed(controller: IAdController, adError: AdError<*>) {
        strategy.onAdFailed(controller, adError)

        handleFailure(controller)
    }

    private fun handleFailure(controller: IAdController) {
        // loadController and the loadSequentially loop already move on from a controller in state
        // 50003 right after its loadAd.
        if (controller.getLoadState() == 50003) {
            return
        }
        loadNextAfter(controller.getIndex())
    }

    /**
     * For example, with 5 controllers and {0, 1, 4} started, a call from 1 returns 2. A call from
     * 3 returns -1, because 4 is already started and 5 is out of range.
     */
    private fun findNextIndex(fromIndex: Int): Int {
        var distance = 1
        while (true) {
            val candidate = fromIndex + distance
            if (candidate >= 0
                && controllerCount > candidate
                && candidate !in loadedIndexes) {
                return candidate
            }
            if (candidate < 0 || controllerCount <= candidate) {
                break
            }
            distance++
        }
        return -1
    }

    override fun stop() {
        (strategy as? IParallelAdapter<*, *>)?.stop()
    }

    override val isFinished: Boolean
        get() = (strategy as? IParallelAdResult)?.isFinished ?: false

    private fun loadNextAfter(index: Int) {
        if (isFinished) return
        val next = findNextIndex(index)
        if (next != -1) loadController(next)
    }
}
