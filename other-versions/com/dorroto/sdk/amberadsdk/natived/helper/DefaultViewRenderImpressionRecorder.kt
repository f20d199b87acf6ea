/*
 * Adapts a rendered native ad to the impression-tracking interface with fixed thresholds of 1000
 * and 50, and turns the impression into an onAdShow callback on the renderer's listener.
 */
package com.dorroto.sdk.amberadsdk.natived.helper

import android.view.View
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl

class DefaultViewRenderImpressionRecorder(
    private val renderer: DefaultViewRender,
    private val nativeAd: AmberNativeAdImpl
) : AmberImpressionInterface {

    /**
     * 最小时间
     */
    override fun getImpressionMinTimeViewed(): Int {
        return 1000
    }

    /**
     * 最小百分比
     */
    override fun getImpressionMinPercentageViewed(): Int {
        return 50
    }

    /**
     * 已经记录
     */
    override fun isImpressionRecorded(): Boolean {
        // Reports false on every call, since this class keeps no recorded flag of its own and
        // recordImpression does nothing.
        return false
    }

    /**
     * 记录已记录
     */
    override fun setImpressionRecorded() {
        (renderer.adListener() as INativeAdListener<AmberNativeAdImpl>).onAdShow(nativeAd)
    }

    /**
     * 记录
     */
    override fun recordImpression(view: View) {}
}
