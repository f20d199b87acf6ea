/*
 * Wraps a Facebook Audience Network RewardedVideoAd as an AmberRewardVideoAdImpl, turning the
 * network's listener callbacks into calls on mAdListener, mAdTrackListener and mAnalysisAdapter.
 * The init block attaches one listener to the single rewardedVideoAd built at construction. loadAd
 * starts a request, show displays the ad, and destroyAd releases both the network object and the
 * base state. The inherited isCallbackSent flag gates the load outcome, so success and failure are
 * never both reported.
 */
package com.dorroto.sdk.amberadsdk.facebook.reward_video

import android.content.Context
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import java.lang.ref.WeakReference

class FBRewardVideoAd constructor(
    context: Context,
    width: Int,
    height: Int,
    amberAppId: String,
    amberPlacementId: String,
    sdkAppId: String,
    sdkPlacementId: String,
    adListener: IRewardVideoAdListener<*>,
    reference: WeakReference<Context>?
) : AmberRewardVideoAdImpl(
    context,
    width,
    height,
    50001,
    amberAppId,
    amberPlacementId,
    sdkAppId,
    sdkPlacementId,
    adListener,
    reference
) {

    /**
     * Created once per instance; destroyAd releases it.
     */
    private val rewardedVideoAd = RewardedVideoAd(context, sdkPlacementId)


    /**
     * The listener is attached here, once, rather than in loadAd, so the same listener serves
     * every load of this instance.
     */
    init {
        AmberAdLog.d("FBRewardVideoAd initAd placementId = $mSdkPlacementId")

        val listener = object : RewardedVideoAdListener {

            override fun onAdLoaded(ad: Ad?) {
                // Only the first of onAdLoaded or onError reaches the listener.
                if (isCallbackSent) return
                isCallbackSent = true
                mAdListener.onAdLoadSuccess(this@FBRewardVideoAd)
                mAdTrackListener.trackFill(this@FBRewardVideoAd)
            }

            // Clicks are not gated by isCallbackSent, so every click is reported and tracked.
            override fun onAdClicked(ad: Ad?) {
                mAdListener.onAdClick(this@FBRewardVideoAd)
                mAdTrackListener.trackClick(this@FBRewardVideoAd)
            }

            override fun onRewardedVideoCompleted() {
                // On completion the listener gets onRewarded, then onRewardVideoCompleted;
                // onRewardedVideoClosed sends onAdClosed.
                mAdListener.onRewarded(this@FBRewardVideoAd)
                mAdListener.onRewardVideoCompleted(this@FBRewardVideoAd)
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Unlike the banner, this impression callback also reports onAdShow.
                mAdListener.onAdShow(this@FBRewardVideoAd)
                mAdTrackListener.trackImpression(this@FBRewardVideoAd)
            }

            // Closing only notifies the listener; nothing is tracked for it.
            override fun onRewardedVideoClosed() {
                mAdListener.onAdClosed(this@FBRewardVideoAd)
            }

            override fun onError(ad: Ad?, error: AdError) {
                if (isCallbackSent) return
                isCallbackSent = true
                // Fully qualified because Facebook's AdError is imported under the same name.
                mAdListener.onAdLoadFailure(
                    com.dorroto.sdk.amberadsdk.ad.error.AdError.create(
                        this@FBRewardVideoAd,
                        error.errorCode,
                        error.errorMessage
                    )
                )
                // The analysis adapter gets the error message but not the error code.
                mAnalysisAdapter.onLoadError(error.errorMessage)
            }
        }
        rewardedVideoAd.setAdListener(listener)
    }

    /**
     * This delegates directly to the network object; the class keeps no loaded-state flag of its
     * own.
     */
    override fun show() {
        rewardedVideoAd.show()
    }

    override fun loadAd() {
        // The request is reported before loading starts and tracked after loadAd is called.
        mAdListener.onAdRequest(this)

        rewardedVideoAd.loadAd()
        mAdTrackListener.trackRequest(this)

    }

    /**
     * rewardedVideoAd is a val, so once it is destroyed this instance cannot build another; a
     * fresh FBRewardVideoAd is needed to load again.
     */
    override fun destroyAd() {
        rewardedVideoAd.destroy()
        destroyInternal()
    }
}
