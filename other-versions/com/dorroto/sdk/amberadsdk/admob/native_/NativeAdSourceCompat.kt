/*
 * Wraps the two AdMob native ad kinds, UnifiedNativeAd and NativeAppInstallAd, behind one type
 * that exposes text assets, the icon, the raw ad and a matching ad view.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

abstract class NativeAdSourceCompat {
    companion object {
        /**
         * Returns null for any other type of source, so callers must handle a missing wrapper.
         */
        fun create(source:Any): NativeAdSourceCompat? {
            when (source) {
                is UnifiedNativeAd -> return UnifiedNativeAdSourceCompat(source)
                is NativeAppInstallAd -> return NativeAppInstallAdSourceCompat(source)
            }
            return null
        }
    }

    abstract fun createView(context: Context): View

    abstract val body: String?

    abstract val callToAction: String?

    abstract val headline: String?

    abstract val icon: NativeAd.Image?

    abstract val source: Any

    abstract fun destroy()
}
