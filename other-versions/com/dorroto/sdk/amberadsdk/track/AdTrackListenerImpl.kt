/*
 * Builds one analytics bundle per ad instance and logs click and impression events through
 * FirebaseAnalyticsEvent and the error log. The constructor fills the bundle with the ad's
 * identifiers and a per-instance unique id. Later calls overwrite the per-event keys in that same
 * bundle, so a click logged after an impression still carries the impression's timing keys.
 * trackRequest and trackFill only stamp times, once each, and trackImpression reads them to derive
 * durations, so they need to run before it.
 */
package com.dorroto.sdk.amberadsdk.track

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.renrafen.lib.security.MD5Util
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.module.ModuleConfig
import com.dorroto.sdk.amberadsdk.utils.FirebaseAnalyticsEvent
import com.dorroto.sdk.amberadsdk.utils.IdUtil
import com.dorroto.sdk.amberadsdk.utils.NetUtil
import java.util.UUID

class AdTrackListenerImpl(private val context: Context, private val ad: IAd) {
    /**
     * 请求
     */
    @Volatile
    private var requestRecorded = false
    /**
     * 填充
     */
    @Volatile
    private var fillRecorded = false
    /**
     * 曝光
     */
    @Volatile
    private var impressionRecorded = false

    /**
     * 请求的时候
     */
    private var requestTime: Long = 0
    /**
     * 填充的时候
     */
    private var fillTime: Long = 0
    /**
     * 曝光的时候
     */
    private var impressionTime: Long = 0

    private val uniqueId: String
    private val eventParams = Bundle()

    init {
        // The id hashes the current time, a random UUID and the device id, so two instances made
        // in the same millisecond still differ through the UUID.
        uniqueId = MD5Util.MD5(System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString() + "_" + IdUtil.getDeviceId(context))
        eventParams.putString("unique_id", uniqueId)
        eventParams.putString("app_id", ad.getAppId())
        eventParams.putString("placement_id", ad.getPlacementId())
        eventParams.putString("unit_id", ad.getUnitId())
        eventParams.putString("ad_type", ad.getAdType().toString())
        eventParams.putString("platform_id", ad.getPlatformId().toString())
        eventParams.putString("load_method", ad.getLoadMethod().toString())
        eventParams.putInt("step", ad.getStep())
        val config = ModuleConfig.getInstance()
        eventParams.putString("sdk_version_code", config.getSdkVersionCode())
    }

    fun trackClick(ad: IAd) {
        eventParams.putString("net", NetUtil.getNetworkType(context))
        // These getters also increment and persist the counters, so each click raises the stored
        // totals and the logged counts include this click.
        eventParams.putLong("life_count", TrackPreference.getLifeClickCount(context))
        eventParams.putLong("day_count", TrackPreference.getDailyClickCount(context))
        logEvent("bi_ad_click")
    }

    fun trackImpression(ad: IAd) {
        // Only the first call per instance logs; later impressions of the same ad are ignored.
        if (!impressionRecorded) {
            impressionRecorded = true
            impressionTime = System.currentTimeMillis()

            eventParams.putString("net", NetUtil.getNetworkType(context))
            eventParams.putLong("life_count", TrackPreference.getLifeImpressionCount(context))
            eventParams.putLong("day_count", TrackPreference.getDailyImpressionCount(context))
            // A time that was never stamped stays 0, so the difference is taken from 0; e.g.
            // request at 1000 with no fill gives req_fill_time -1000.
            eventParams.putLong("req_fill_time", fillTime - requestTime)
            eventParams.putLong("fill_imp_time", impressionTime - fillTime)

            logEvent("bi_ad_impression")
        }
    }

    fun trackFill(ad: IAd) {
        // The first fill wins; repeated fills keep the original time.
        if (!fillRecorded) {
            fillRecorded = true
            fillTime = System.currentTimeMillis()
        }
    }

    fun trackRequest(ad: IAd) {
        // The first request wins, so a retried request does not move the start of req_fill_time.
        if (!requestRecorded) {
            requestRecorded = true
            requestTime = System.currentTimeMillis()
        }
    }

    private fun logEvent(eventName: String) {
        FirebaseAnalyticsEvent.logEvent(eventName, eventParams)
        Log.e("AdTrackListenerImpl", "$eventName==>$eventParams")
    }
}
