/*
 * Wraps the AdMob native ad view that matches a NativeAdSourceCompat, so callers can register
 * asset views and bind the ad without knowing which ad kind they hold. create gets the view from
 * the source and picks the subclass by the source's ad type.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

abstract class NativeAdViewCompat {
    companion object {
        /**
         * Returns null when compat is null or its ad is neither kind. The cast relies on each
         * source's createView returning the view class that matches its ad.
         */
        @JvmStatic
        fun create(compat: NativeAdSourceCompat?,context: Context): NativeAdViewCompat? {

            if (compat == null) {
                return null
            }

            val source = compat.source
            val view = compat.createView(context)

            when {
                source is UnifiedNativeAd -> return UnifiedNativeAdViewCompat(view as UnifiedNativeAdView)
                source is NativeAppInstallAd -> return NativeAppInstallAdViewCompat(view as NativeAppInstallAdView)
            }
            return null
        }
    }

    abstract val adView: ViewGroup

    abstract fun setBodyView(view: View?)

    abstract fun bindSource(source: NativeAdSourceCompat)

    abstract fun setMediaView(view: MediaView?)

    abstract fun setCallToActionView(view: View?)

    abstract fun setHeadlineView(view: View?)

    abstract fun setIconView(view: View?)
}
