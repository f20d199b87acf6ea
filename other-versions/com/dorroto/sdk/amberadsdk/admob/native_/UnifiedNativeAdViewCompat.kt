/*
 * Forwards asset-view registration and ad binding to the wrapped UnifiedNativeAdView, which
 * NativeAdViewCompat.create pairs with a UnifiedNativeAdSourceCompat.
 */
package com.dorroto.sdk.amberadsdk.admob.native_

import android.view.View

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class UnifiedNativeAdViewCompat(override val adView: UnifiedNativeAdView) : NativeAdViewCompat() {


    override fun setCallToActionView(view: View?) {
        adView.callToActionView = view
    }

    override fun setHeadlineView(view: View?) {
        adView.headlineView = view
    }

    override fun setIconView(view: View?) {
        adView.iconView = view
    }

    /**
     * Expects the source this view was created for; a source whose raw ad is not a UnifiedNativeAd
     * throws ClassCastException here.
     */
    override fun bindSource(source: NativeAdSourceCompat) {
        adView.setNativeAd(source.source as UnifiedNativeAd)
    }

    override fun setBodyView(view: View?) {
        adView.bodyView = view
    }

    override fun setMediaView(view: MediaView?) {
        adView.mediaView = view
    }
}
