/*
 * Adapts a NativeAppInstallAd to NativeAdSourceCompat, turning its CharSequence texts into
 * Strings, with null kept as null, and holding one lazily created NativeAppInstallAdView.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView

class NativeAppInstallAdSourceCompat(private val nativeAd: NativeAppInstallAd) :
    NativeAdSourceCompat() {

    private var adView: NativeAppInstallAdView? = null

    /**
     * Creates the view on the first call and returns that same instance afterwards, so it stays
     * tied to the first context passed in.
     */
    override fun createView(context: Context): View {
        if (adView == null) {
            adView = NativeAppInstallAdView(context)
        }
        return adView!!
    }


    override val body: String?
        get() = nativeAd.body?.toString()

    override val callToAction: String?
        get() = nativeAd.callToAction?.toString()

    override val headline: String?
        get() = nativeAd.headline?.toString()

    override val icon: NativeAd.Image? get() = nativeAd.icon

    override val source: Any
        get() = nativeAd

    /**
     * Destroys only the wrapped ad; the cached view is kept.
     */
    override fun destroy() {
        nativeAd.destroy()
    }
}
