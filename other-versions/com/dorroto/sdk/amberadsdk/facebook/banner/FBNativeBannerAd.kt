/*
 * Adapts a Facebook Audience Network NativeBannerAd to the AmberBannerAdImpl banner contract.
 * Construction runs initAd, which builds the SDK ad with a listener that forwards load, click,
 * impression and error events to mAdListener, mAdTrackListener and mAnalysisAdapter. loadAd asks
 * the SDK to fetch. getAdView inflates and binds the view through FBNativeBannerAdRender and
 * caches it in mAdView. destroyAd releases the SDK ad before the base cleanup.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.listener.core.IBannerAdListener
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAdImpl
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog
import com.dorroto.sdk.amberadsdk.view.AdViewWrapper
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import java.lang.ref.WeakReference

internal val TAG: String = FBNativeBannerAd::class.java.simpleName

class FBNativeBannerAd constructor(
    context: Context,
    width: Int,
    height: Int,
    amberAppId: String,
    amberPlacementId: String,
    sdkAppId: String,
    sdkPlacementId: String,
    refreshInterval: Int,
    reference: WeakReference<Context>?,
    adListener: IBannerAdListener<*>
) : AmberBannerAdImpl(
    context,
    width,
    height,
    50001,
    amberAppId,
    amberPlacementId,
    sdkAppId,
    sdkPlacementId,
    refreshInterval,
    reference,
    adListener
) {

    /**
     * The cast is checked at runtime, so the banner listener must also implement IOnAdShowListener
     * or construction throws ClassCastException.
     */
    private val render = FBNativeBannerAdRender(adListener as IOnAdShowListener<IAd>)
    private var nativeBannerAd: NativeBannerAd? = null


    /**
     * Runs after render and nativeBannerAd are initialized, because their declarations come first,
     * so initAd can use both.
     */
    init {
        initAd()
    }

    /**
     * If nativeBannerAd is null the SDK load is skipped, but onAdRequest and trackRequest still
     * fire.
     */
    override fun loadAd() {
        AmberAdLog.d("$TAG loadAd")
        mAdListener.onAdRequest(this)

        nativeBannerAd?.loadAd()
        mAdTrackListener.trackRequest(this)
    }


    override fun destroyAd() {
        nativeBannerAd?.destroy()
        destroyInternal()
    }


    fun getNativeBannerAd(): NativeBannerAd? = nativeBannerAd

    override fun initAd() {
        AmberAdLog.d("$TAG initAd placementId = $mSdkPlacementId")
        // Destroys any earlier SDK ad, so calling initAd again leaves one live instance; the field
        // is set only after the listener is attached.
        nativeBannerAd?.destroy()
        nativeBannerAd = null

        val nativeBannerAd = NativeBannerAd(mContext, mSdkPlacementId)
        val listener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {

            }

            override fun onAdLoaded(ad: Ad) {
                // onAdLoaded and onError share isCallbackSent, so only the first of them reports a
                // result and any later one is dropped.
                if (isCallbackSent) return
                isCallbackSent = true
                mAdListener.onAdLoadSuccess(this@FBNativeBannerAd)
                mAdTrackListener.trackFill(this@FBNativeBannerAd)
            }

            override fun onAdClicked(ad: Ad) {
                mAdListener.onAdClick(this@FBNativeBannerAd)
                mAdTrackListener.trackClick(this@FBNativeBannerAd)
            }

            override fun onLoggingImpression(ad: Ad) {
                mAdTrackListener.trackImpression(this@FBNativeBannerAd)
            }

            override fun onError(ad: Ad, adError: AdError) {
                if (isCallbackSent) return
                isCallbackSent = true
                mAdListener.onAdLoadFailure(
                    com.dorroto.sdk.amberadsdk.ad.error.AdError.create(
                        this@FBNativeBannerAd,
                        adError.errorCode,
                        adError.errorMessage
                    )
                )
                mAnalysisAdapter.onLoadError(adError.errorMessage)
            }
        }
        nativeBannerAd.setAdListener(listener)
        this.nativeBannerAd = nativeBannerAd
    }


    override fun getAdView(parent: ViewGroup?): View? {
        // Later calls return the cached view even for a different parent. The first call inflates
        // the view, wraps it unless it is already an AdViewWrapper, then binds it.
        var adView = this.mAdView
        if (adView != null) return adView

        adView = render.inflateView(mContext, parent)
        if (adView is AdViewWrapper) {
            this.mAdView = adView
        } else {
            this.mAdView = AdViewWrapper(mContext, adViewWrapper = this, adView = adView)
        }

        render.bindAdView(this.mAdView!!, this)
        return this.mAdView
    }
}
