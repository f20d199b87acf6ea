/*
 * Measures how long an ad config load takes and reports the outcome as an ad_config_load_time
 * event to two statistics managers. Construction starts the clock and reads the first-send flag,
 * marking it sent when it was set. On success, recordLoadTime should run before reportSuccess,
 * otherwise load_time is sent as 0. reportLoadFailure measures the time itself, while
 * reportFailure sends whatever load_time was last set.
 */
package com.dorroto.sdk.amberadsdk.utils

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager
import com.dorroto.sdk.amberadsdk.analytics.AdAnalyticsUtils
import com.dorroto.sdk.amberadsdk.manager.AdPreferenceManager
import com.dorroto.sdk.amberadsdk.statistical.AdsStatisticalManager

/**
 * 广告配置加载的时候的数据统计
 */
class AdConfigTimeStatistical(private val context: Context) {
    /**
     * 是否为第一次发送调度
     */
    private val firstSend: Boolean

    /**
     * 调用开始的时间
     */
    private val startTime: Long

    /**
     * 调用耗费的时间
     */
    private var loadTime: Long = 0

    init {
        // elapsedRealtime counts milliseconds since boot and ignores wall-clock changes, so the
        // durations stay consistent.
        startTime = android.os.SystemClock.elapsedRealtime()
        firstSend = AdPreferenceManager.isAdConfigFirstSend(context)
        if (firstSend) {
            // 设置第一次发送之后的数据
            AdPreferenceManager.markAdConfigSent(context)
        }
    }

    /**
     * 记录配置加载的时间
     */
    fun recordLoadTime() {
        loadTime = android.os.SystemClock.elapsedRealtime() - startTime
    }

    /**
     * 上传调度成功
     */
    fun reportSuccess() {
        sendReport(true, "")
    }

    /**
     * 上传调度失败
     */
    fun reportLoadFailure(reason: String?) {
        loadTime = android.os.SystemClock.elapsedRealtime() - startTime
        sendReport(false, reason)
    }

    /**
     * 上传调度失败（不更新加载时间）
     */
    fun reportFailure(reason: String?) {
        sendReport(false, reason)
    }

    /**
     * 发送结果
     */
    private fun sendReport(isSuccess: Boolean, reason: String?) {
        val params = AdAnalyticsUtils.getEventMap(context)
        params.put("isSuccess", isSuccess.toString())
        params.put("firstSend", firstSend.toString())
        // 如果是成功的情况下
        if (isSuccess) {
            params.put("load_time", loadTime.toString())
            // totalTime runs up to the report itself; e.g. load finished at 300 ms and report at
            // 450 ms sends load_time 300 and totalTime 450.
            val totalTime = android.os.SystemClock.elapsedRealtime() - startTime
            params.put("totalTime", totalTime.toString())
        } else {
            // 对于错误事件的情况下
            params.put("load_time", loadTime.toString())
            // A null reason is sent as an empty string.
            params.put("reason", if (reason == null) "" else reason)
        }
        StatisticalManager.getInstance().sendEvent(context,
                16,
                "ad_config_load_time", params)
        AdsStatisticalManager.getInstance().sendEvent(context, 32,
                "ad_config_load_time", params)
    }
}
