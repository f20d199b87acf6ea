/*
 * Adapts a UnifiedNativeAd to NativeAdSourceCompat, passing its String texts and icon through
 * unchanged and holding one lazily created UnifiedNativeAdView.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.content.Context
import android.view.View

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class UnifiedNativeAdSourceCompat(private val unifiedNativeAd: UnifiedNativeAd) :
    NativeAdSourceCompat() {

    private var adView: UnifiedNativeAdView? = null

    /**
     * Creates the view on the first call and returns that same instance afterwards, so it stays
     * tied to the first context passed in.
     */
    override fun createView(context: Context): View {
        if (adView == null) {
            adView = UnifiedNativeAdView(context)
        }
        return adView!!
    }

    override val body: String?
        get() = unifiedNativeAd.body

    override val callToAction: String?
        get() = unifiedNativeAd.callToAction

    override val headline: String?
        get() = unifiedNativeAd.headline

    override val icon: NativeAd.Image? get() = unifiedNativeAd.icon

    override val source: Any get()= unifiedNativeAd

    /**
     * Destroys only the wrapped ad; the cached view is kept.
     */
    override fun destroy() {
        unifiedNativeAd.destroy()
    }
}
