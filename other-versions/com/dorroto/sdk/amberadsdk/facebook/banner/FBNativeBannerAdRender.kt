/*
 * Inflates a fixed banner layout and fills it from a Facebook NativeBannerAd. FBNativeBannerAd
 * calls inflateView and then bindAdView from getAdView. Binding looks up the child views through
 * viewBinder and sets the ad's texts. It then registers the views for clicks, adds AdChoices when
 * the root qualifies and starts impression tracking with the constructor's listener.
 */
package com.dorroto.sdk.amberadsdk.facebook.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorroto.sdk.amberadsdk.Constant
import com.dorroto.sdk.amberadsdk.ad.core.IAd
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener
import com.dorroto.sdk.amberadsdk.analytics.impression.ImpressionHelper
import com.dorroto.sdk.amberadsdk.impl.R
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder
import com.dorroto.sdk.amberadsdk.natived.helper.ViewHolderHelper
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout

class FBNativeBannerAdRender constructor(private val listener: IOnAdShowListener<IAd>) {

    /**
     * Maps the layout's view ids to the roles AmberNativeViewHolder looks up; the ad choices id is
     * the container that later receives the AdOptionsView.
     */
    private val viewBinder = AmberViewBinder.Builder(R.layout._default_flow_banner_ad_layout_50)
        .titleId(R.id.mFlowBannerTitleTv)
        .textId(R.id.mFlowBannerDescTv)
        .mainImageId(R.id.mFlowBannerMainIv)
        .iconImageId(R.id.mFlowBannerIconIv)
        .callToActionId(R.id.mFlowBannerCtaTv)
        .adChoicesContainerId(R.id._ad_options_view)
        .build()


    fun inflateView(context: Context, root: ViewGroup?): View {
        // Removes every child of the parent first; attachToRoot is false, so root only supplies
        // layout params and the returned view is not attached.
        root?.removeAllViews()
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, root, false)
    }

    fun bindAdView(adView: View, ad: FBNativeBannerAd) {
        val nativeViewHolder = AmberNativeViewHolder.fromViewBinder(adView, viewBinder)
        bindViews(nativeViewHolder, ad, adView)
    }

    private fun bindViews(
        nativeViewHolder: AmberNativeViewHolder,
        ad: FBNativeBannerAd,
        adView: View
    ) {
        val context = nativeViewHolder.mMainView.context
        // Without an SDK ad nothing is bound; unregisterView drops any earlier registration before
        // the views are registered again.
        val nativeBannerAd = ad.getNativeBannerAd() ?: return
        nativeBannerAd.unregisterView()
        //****设置Icon大图****
        val adIconView = AdIconView(context)
        // The AdIconView goes into the icon container. The title shows the advertiser name, and
        // the CTA falls back to "Learn More" when null. The CTA is the only view listed as
        // clickable.
        nativeViewHolder.mIconImageView?.let {
            ViewHolderHelper.addViewToContainer(it, adIconView)
            nativeViewHolder.mIconImageView = it
        }
        //****设置Title****
        nativeViewHolder.mTitleView?.text = nativeBannerAd.advertiserName
        //设置描述
        nativeViewHolder.mTextView?.text = nativeBannerAd.adBodyText
        //设置广告脸上的文字
        nativeViewHolder.mCallToActionView?.text = nativeBannerAd.adCallToAction ?: "Learn More"
        //广告注册
        nativeBannerAd.registerViewForInteraction(
            nativeViewHolder.mMainView,
            adIconView,
            listOf(nativeViewHolder.mCallToActionView)
        )
        //广告选择
        if (adView is FrameLayout && adView.id == Constant.ADC_NATIVE_BANNER_AD_VIEW_ID) {
            // Runs only for a FrameLayout with that id. Its first child moves into a
            // NativeAdLayout that takes its place, because AdOptionsView is built against that
            // layout.
            val childView = adView.getChildAt(0)
            adView.removeView(childView)

            val nativeAdLayout: NativeAdLayout = run {
                val nativeAdLayout = NativeAdLayout(context)
                nativeAdLayout.addView(childView)
                adView.addView(nativeAdLayout)
                nativeAdLayout
            }

            val adOptionsView = AdOptionsView(context, nativeBannerAd, nativeAdLayout)
            ViewHolderHelper.addViewToContainer(nativeViewHolder.mAdChoiceView, adOptionsView)
        }

        //曝光
        val helper = ImpressionHelper(ad, listener)
        // This impression is tracked on the main view through ImpressionHelper, apart from the
        // SDK's onLoggingImpression callback.
        helper.trackImpression(nativeViewHolder.mMainView)
    }
}
