/*
 * Forwards a named event and its bundle to Firebase Analytics using the global application
 * context, dropping events whose name is null or empty.
 */
package com.dorroto.sdk.amberadsdk.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsEvent {
    companion object {
        @SuppressLint("MissingPermission")
        fun logEvent(eventName: String?, params: Bundle?) {
            if (TextUtils.isEmpty(eventName)) {
                return
            }
            val instance = GlobalConfig.getInstance()
            val context = instance.globalContext
            // Any Throwable from getting the instance or logging is caught and ignored, so
            // analytics failures never reach the caller.
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent(eventName!!, params)
            } catch (e: Throwable) {
                // 统计失败时忽略
            }

        }

    }
}
