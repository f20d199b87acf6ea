/*
 * Renders a loaded AdMob unified native ad into a layout from the view binder and reports
 * impressions to the listener. createAdView inflates the binder's layout and wraps it in a
 * FrameLayout with id 1001. renderAdView then moves that content into a UnifiedNativeAdView with
 * id 1002 inside the wrapper, first undoing any earlier wrapping so repeated renders do not nest.
 * The view holder and UnifiedNativeAdView from a full render are kept in fields, so a refresh only
 * binds the new ad into them. prepareAdView starts impression tracking.
 */
package com.dorroto.sdk.amberadsdk.admob.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberAdRender;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeRendererHelper;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.natived.helper.ViewHolderHelper;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

class AdMobAdvancedRender implements AmberAdRender<AdMobNativeAd> {

    private INativeAdListener listener;
    private AmberViewBinder viewBinder;
    /**
     * Set only by a full render (not a refresh) and returned by every later renderAdView call;
     * null until then.
     */
    private AmberNativeViewHolder viewHolder = null;
    /**
     * Reused on refresh so the new ad is bound into the same UnifiedNativeAdView without
     * rebuilding the view tree.
     */
    private UnifiedNativeAdView wrapperView = null;

    AdMobAdvancedRender(AmberViewBinder viewBinder, INativeAdListener listener) {
        this.viewBinder = viewBinder;
        this.listener = listener;
    }

    /**
     * Registers the view with an AmberImpressionTracker using 50 percent and 1000 ms as its
     * minimum viewed percentage and time. Only the tracker's setImpressionRecorded callback
     * reaches the listener, as onAdImpression.
     */
    public void trackImpression(View view, final AdMobNativeAd ad) {
        final AmberImpressionTracker tracker = new AmberImpressionTracker(view.getContext());
        tracker.addView(view, new AmberImpressionInterface() {
            @Override
            public void recordImpression(View adView) {

            }

            @Override
            public boolean isImpressionRecorded() {
                return false;
            }

            @Override
            public void setImpressionRecorded() {
                listener.onAdImpression(ad);
            }

            @Override
            public int getImpressionMinPercentageViewed() {
                return 50;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }
        });
    }

    /**
     * Returns null when no binder is set. Otherwise the returned view is the 1001 wrapper, not the
     * inflated layout; wrapAdView and unwrapAdView only act on that wrapper.
     */
    public View createAdView(Context context, ViewGroup parentView) {
        if (viewBinder == null) {
            return null;
        }
        AmberAdLog.d("AdmobAdvancedRender：createAdView");
        if (parentView != null) {
            parentView.removeAllViewsInLayout();
        }
        // With a parent and attachToRoot false, the inflated view gets layout params generated by
        // the parent without being attached to it.
        View adView = LayoutInflater.from(context).inflate(viewBinder.layoutId, parentView, false);
        viewBinder.bindView(adView);

        // 1001 marks the FrameLayout that wraps the inflated ad view
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.setId(1001);
        // The wrapper takes over the inflated view's params so it sizes in the parent as the
        // layout would have. The params are null when no parent was given, and then the wrapper
        // keeps its defaults.
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams != null) {
            wrapper.setLayoutParams(layoutParams);
        }
        wrapper.addView(adView);
        return wrapper;
    }

    /**
     * Returns null without a binder. If adView is null, nothing is rendered and the holder from
     * any earlier render, possibly null, is returned.
     */
    public AmberNativeViewHolder renderAdView(View adView, AdMobNativeAd advancedData) {
        if (viewBinder == null) {
            return null;
        }
        AmberAdLog.d("AdmobAdvancedRender：renderAdView");
        if (adView != null) {
            // Refresh path: the ad is already wrapped, so only the new ad's assets are bound into
            // the stored holder and UnifiedNativeAdView.
            if (advancedData.isRefreshing() && wrapperView != null) {
                updateNativeAdView(viewHolder, advancedData.getUnifiedNativeAd(), wrapperView);
            } else {
                viewHolder = AmberNativeViewHolder.fromViewBinder(adView, viewBinder);
                // Moves content out of any UnifiedNativeAdView from a previous render so that
                // wrapAdView finds the original layout as the wrapper's first child.
                unwrapAdView(adView);
                wrapperView = new UnifiedNativeAdView(adView.getContext());
                updateNativeAdView(viewHolder, advancedData.getUnifiedNativeAd(), wrapperView);
                wrapAdView(wrapperView, adView);
            }
        }
        return viewHolder;
    }

    /**
     * Does nothing when the ad is null. Otherwise each text asset is written to its holder view,
     * and that view is registered with the UnifiedNativeAdView.
     */
    private void updateNativeAdView(AmberNativeViewHolder viewHolder,
                                    UnifiedNativeAd advancedData, UnifiedNativeAdView adView) {
        if (advancedData == null) {
            return;
        }
        adView.setNativeAd(advancedData);
        AmberNativeRendererHelper.addTextView(viewHolder.titleView, advancedData.getHeadline());
        adView.setHeadlineView(viewHolder.titleView);

        AmberNativeRendererHelper.addTextView(viewHolder.textView, advancedData.getBody());
        adView.setBodyView(viewHolder.textView);

        AmberNativeRendererHelper.addTextView(viewHolder.callToActionView, advancedData.getCallToAction());
        adView.setCallToActionView(viewHolder.callToActionView);

        // A new MediaView replaces the holder's current one on every call. The holder field is
        // updated so the next replacement finds this view.
        final MediaView mMediaView = new MediaView(adView.getContext());
        ViewHolderHelper.replaceView(viewHolder.mediaView, mMediaView);
        viewHolder.mediaView = mMediaView;
        AmberAdLog.d("AdmobAdvancedRender：" + "updateNativeAdView");
        mMediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = mMediaView.getLayoutParams();
                int width = mMediaView.getWidth();
                AmberAdLog.d("AdmobAdvancedRender：" + "change media view size width:" + width);
                // keep the media view at a 1.91:1 aspect ratio
                layoutParams.height = (int) (width / 1.91f);
                mMediaView.setLayoutParams(layoutParams);
                // Before the first layout the width is 0, so the height is 0 and the listener
                // stays for the next pass. It is removed once a height above 1 is set.
                if (layoutParams.height > 1) {
                    mMediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        adView.setMediaView(mMediaView);

        // The icon is cleared first so that a refreshed ad without an icon does not keep showing
        // the previous one. The icon view is registered only when the ad has an icon.
        if (viewHolder.iconImageView != null) {
            ((ImageView) viewHolder.iconImageView).setImageResource(0);
            NativeAd.Image icon = advancedData.getIcon();
            if (icon != null) {
                ((ImageView) viewHolder.iconImageView).setImageDrawable(icon.getDrawable());
                adView.setIconView(viewHolder.iconImageView);
            }
        }

        adView.setNativeAd(advancedData);
    }

    /**
     * Acts only on the 1001 wrapper from createAdView; any other view is logged and left
     * unchanged. The wrapper's first child is moved into the UnifiedNativeAdView, which then fills
     * the wrapper.
     */
    private void wrapAdView(UnifiedNativeAdView admobAdView, View renderedAdView) {
        if (!(renderedAdView instanceof FrameLayout)
                || renderedAdView.getId() != 1001) {
            AmberAdLog.e("AdmobAdvancedRender：Couldn't add admob native ad view. Wrapping view not found.");
            return;
        }
        // 1002 marks the UnifiedNativeAdView placed inside the wrapper
        admobAdView.setId(1002);
        FrameLayout wrapperView = (FrameLayout) renderedAdView;
        View oldAdView = wrapperView.getChildAt(0);
        admobAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A view must be detached from its parent before another parent can add it; Android
        // rejects adding a view that still has a parent.
        wrapperView.removeView(oldAdView);
        admobAdView.addView(oldAdView);
        wrapperView.addView(admobAdView);
    }

    /**
     * Reverses wrapAdView. The original layout goes back into the wrapper at the index the
     * UnifiedNativeAdView held.
     */
    private void unwrapAdView(View adView) {
        if (!(adView instanceof FrameLayout)
                || adView.getId() != 1001) {
            return; // We didn't wrap the ad, no need to unwrap.
        }
        View foundBannerView = adView.findViewById(1002);
        if (foundBannerView == null) {
            return;
        }
        ViewGroup wrapperView = (ViewGroup) adView;
        // The index is read before removal, because the child is no longer found once removed.
        int adViewIndex = wrapperView.indexOfChild(foundBannerView);

        wrapperView.removeView(foundBannerView);
        ViewGroup admobAdView = (ViewGroup) foundBannerView;
        View oldAdView = admobAdView.getChildAt(0);
        if (oldAdView != null) {
            admobAdView.removeView(oldAdView);
            wrapperView.addView(oldAdView, adViewIndex);
        }
    }

    /**
     * Only starts impression tracking; nothing is tracked when adView is null.
     */
    public void prepareAdView(View adView, List<View> clickViewList, AdMobNativeAd advancedData) {

        if (adView != null) {
            trackImpression(adView, advancedData);
        }

    }

    public void setViewBinder(AmberViewBinder binder) {
        viewBinder = binder;
    }
}
