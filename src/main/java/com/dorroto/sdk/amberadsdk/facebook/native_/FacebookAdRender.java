/*
 * Builds and binds views for Facebook native ads. createAdView inflates the binder's layout into a
 * FrameLayout tagged 1011. renderAdView swaps the holder's media, icon and AdChoices slots for
 * Facebook's own views and moves the content into a NativeAdLayout tagged 1012 inside that frame.
 * For a refreshed ad it reuses the existing holder and layout and only refills them. registerView
 * and registerViewWithClickables hand the views to the Facebook ad for clicks and start an
 * impression tracker that reports shows to the listener.
 */
package com.dorroto.sdk.amberadsdk.facebook.native_;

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
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import java.util.Collections;
import java.util.List;

/**
 * viewHolder and adLayout persist between renders, so one instance serves one ad's views and a
 * refresh can be filled into the same views.
 */
class FacebookAdRender implements AmberAdRender<FacebookNativeAd> {
    private AmberViewBinder viewBinder;
    private AmberNativeViewHolder viewHolder = null;
    private NativeAdLayout adLayout = null;
    private INativeAdListener listener;

    FacebookAdRender(AmberViewBinder viewBinder, INativeAdListener adListener) {
        this.viewBinder = viewBinder;
        this.listener = adListener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        if (viewBinder == null) {
            return null;
        }
        AmberAdLog.d("FacebookAdRender：createAdView");

        if (parent != null) {
            // removeAllViewsInLayout clears the parent without requesting a layout pass. The new
            // view is returned, not attached here.
            parent.removeAllViewsInLayout();
        }

        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root without adding it to the parent.
        View facebookRoot = LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
        viewBinder.setRootView(facebookRoot);

        // the inflated view sits in a frame with id 1011 so a NativeAdLayout can be put around it later
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(1011);
        // The frame takes the root's params so it fills the space the layout asked for. With no
        // parent these may be null, and the frame keeps its defaults.
        ViewGroup.LayoutParams layoutParams = facebookRoot.getLayoutParams();
        if (layoutParams != null) {
            frameLayout.setLayoutParams(layoutParams);
        }
        frameLayout.addView(facebookRoot);
        return frameLayout;
    }

    /**
     * Returns null when no binder is set. With a null contentView it returns the holder from an
     * earlier render, which may itself be null.
     */
    public AmberNativeViewHolder renderAdView(View contentView, FacebookNativeAd nativeAd) {
        if (viewBinder == null) {
            return null;
        }
        if (contentView != null) {
            // Views are refilled in place only when the ad is refreshed and an earlier render left
            // both a layout and a holder. Otherwise any old wrapper is undone, the holder is
            // rebuilt, the views are filled, and a new NativeAdLayout is wrapped in.
            if (nativeAd.isRefreshed() && adLayout != null && viewHolder != null) {
                updateNativeAdView(nativeAd, contentView);
            } else {
                adLayout = new NativeAdLayout(contentView.getContext());
                // Unwrapping first restores the plain hierarchy, so fromViewBinder finds the
                // binder's views and the later wrap is not nested inside an old one.
                removeWrapper(contentView);
                viewHolder = AmberNativeViewHolder.fromViewBinder(contentView, viewBinder);
                updateNativeAdView(nativeAd, contentView);
                wrapNativeAdLayout(adLayout, contentView);
            }
        }
        return viewHolder;
    }

    private void updateNativeAdView(FacebookNativeAd nativeAd, View contentView) {
        final NativeAdBase facebookNativeAd = nativeAd.getNativeAd();
        if (facebookNativeAd == null) {
            return;
        }
        // Clears Facebook's earlier view registration before refilling. Registration happens again
        // in registerView or registerViewWithClickables.
        facebookNativeAd.unregisterView();

        AmberNativeRendererHelper.addTextView(viewHolder.titleView, facebookNativeAd.getAdvertiserName());
        AmberNativeRendererHelper.addTextView(viewHolder.textView, facebookNativeAd.getAdBodyText());
        AmberNativeRendererHelper.addTextView(viewHolder.callToActionView, facebookNativeAd.getAdCallToAction());

        final MediaView mediaView = new MediaView(contentView.getContext());
        // Facebook needs its own MediaView, so the placeholder is swapped out. The holder is then
        // pointed at the new view so a later render replaces that one.
        ViewHolderHelper.replaceView(viewHolder.mediaView, mediaView);
        viewHolder.mediaView = mediaView;
        // The call-to-action view is kept as the single clickable view that registerView uses when
        // no list is given.
        nativeAd.setContainerView(viewHolder.callToActionView);

        AmberAdLog.d("FacebookAdRender：updateNativeAdView");
        ViewTreeObserver vto = mediaView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keeps the media view at a 1.91:1 ratio until it has a real height
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                int realWidth = mediaView.getWidth();
                AmberAdLog.d("FacebookAdRender：change media view size width:" + realWidth);

                // Example: a width of 1000 gives (int)(1000 / 1.91) = 523. Before layout the width
                // is 0, so the height is 0 and the listener stays attached. It removes itself once
                // the height is above 1.
                layoutParams.height = (int) (realWidth / 1.91f);
                mediaView.setLayoutParams(layoutParams);

                if (layoutParams.height > 1) {
                    mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        nativeAd.setMediaView(mediaView);

        final AdIconView adIconView = new AdIconView(contentView.getContext());
        View iconHolder = viewHolder.iconView;
        // The icon slot is replaced only when the binder supplied one. The AdIconView is still
        // handed to the ad even if it is not in the layout.
        if (iconHolder != null) {
            // Clears the image on an ImageView placeholder before it is swapped out.
            if (iconHolder instanceof ImageView) {
                ((ImageView) iconHolder).setImageResource(0);
            }
            ViewHolderHelper.replaceView(viewHolder.iconView, adIconView);
            viewHolder.iconView = adIconView;
        }
        nativeAd.setAdIconView(adIconView);

        AdChoicesView adChoicesView = new AdChoicesView(contentView.getContext(), facebookNativeAd, true);
        // The AdChoices view is rebuilt from the current Facebook ad on every fill, so a refreshed
        // ad gets a matching one.
        ViewHolderHelper.replaceView(viewHolder.adChoicesView, adChoicesView);
        viewHolder.adChoicesView = adChoicesView;
    }

    private void wrapNativeAdLayout(NativeAdLayout adLayout, View contentView) {
        // Only a frame made by createAdView, a FrameLayout with id 1011, can be wrapped. Any other
        // view is logged and left as it is.
        if ((contentView instanceof FrameLayout) && contentView.getId() == 1011) {
            adLayout.setId(1012);

            final FrameLayout wrapper = (FrameLayout) contentView;
            // Child 0 is the inflated layout added in createAdView. It moves into the
            // NativeAdLayout, which then fills the frame.
            final View adView = wrapper.getChildAt(0);
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adLayout.setLayoutParams(lp);
            wrapper.removeView(adView);
            adLayout.addView(adView);
            wrapper.addView(adLayout);
        } else {
            AmberAdLog.e("FacebookAdRender：Couldn't add facebook native ad view. Wrapping view not found.");
        }
    }

    private void removeWrapper(View contentView) {
        // Reverses wrapNativeAdLayout. The inner view goes back at the index the 1012 layout held,
        // giving the frame the shape createAdView built.
        if ((contentView instanceof FrameLayout) && contentView.getId() == 1011) {

            final View adLayout = contentView.findViewById(1012);
            if (adLayout != null) {
                final ViewGroup wrapper = (ViewGroup) contentView;
                final int adLayoutIndex = wrapper.indexOfChild(adLayout);
                wrapper.removeView(adLayout);

                final ViewGroup adView = (ViewGroup) adLayout;
                final View facebookAdView = adView.getChildAt(0);
                if (facebookAdView != null) {
                    adView.removeView(facebookAdView);
                    wrapper.addView(facebookAdView, adLayoutIndex);
                }
            }
        }
    }

    /**
     * Each call creates a new tracker with thresholds of 50 percent visible for 1000 ms.
     * isImpressionRecorded always answers false here, and onAdShow is sent from
     * setImpressionRecorded.
     */
    public void trackImpression(final View view, final FacebookNativeAd ad) {
        final AmberImpressionTracker impressionTracker = new AmberImpressionTracker(view.getContext());
        AmberImpressionInterface impressionInterface = new AmberImpressionInterface() {
            @Override
            public boolean isImpressionRecorded() {
                return false;
            }

            @Override
            public void recordImpression(View view) {

            }

            @Override
            public void setImpressionRecorded() {
                FacebookAdRender.this.listener.onAdShow(ad);
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }

            @Override
            public int getImpressionMinPercentageViewed() {
                return 50;
            }
        };

        impressionTracker.addView(view, impressionInterface);
    }

    public void registerView(View contentView, FacebookNativeAd ad) {
        if (contentView != null) {
            final NativeAd nativeAd = ad.getNativeAd();
            if (nativeAd != null) {
                // When updateNativeAdView stored a container view, only that view is registered as
                // clickable. Otherwise the overload without a list is used. Impression tracking
                // starts even when the Facebook ad is null.
                if (ad.getContainerView() != null) {
                    List<View> allClickableViews = Collections.singletonList(ad.getContainerView());
                    nativeAd.registerViewForInteraction(contentView, ad.getMediaView(), ad.getAdIconView(), allClickableViews);
                } else {
                    nativeAd.registerViewForInteraction(contentView, ad.getMediaView(), ad.getAdIconView());
                }
            }
            trackImpression(contentView, ad);
        }
    }

    public void registerViewWithClickables(View contentView, List<View> clickableViews, FacebookNativeAd ad) {
        // Both arguments are required. If either is null, nothing happens, not even impression
        // tracking.
        if (contentView == null || clickableViews == null) {
            return;
        }
        final NativeAd nativeAd = ad.getNativeAd();
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(contentView, ad.getMediaView(), ad.getAdIconView(), clickableViews);
        }
        trackImpression(contentView, ad);
    }

    /**
     * A new binder affects only later createAdView and non-refresh renderAdView calls. An existing
     * holder keeps the old views until then.
     */
    public void setViewBinder(AmberViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
