/*
 * Presents one wrapper ad whose view is a RelativeLayout container, and swaps that container's
 * content each time a load with a strictly better priority finishes. The constructor builds a
 * banner, native or multi-native wrapper by adType, and its createAdView returns the container.
 * The first success reports the wrapper, not the loaded ad, to the callback and starts impression
 * tracking on the container. Later, better ads only replace the view. Failures are counted until
 * all adapterCount loads fail, and are dropped once anything has loaded.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IViewAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.banner.base.AmberBannerAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAd;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

class ParallelReplaceLoadListenerImpl implements OnAdLoadListener<IAdController, IViewAd> {

    private final int adapterCount;
    private final IParallelCallback callback;
    private final ReentrantLock lock = new ReentrantLock();
    private final List<String> errorMessages = new ArrayList<>();

    /**
     * Shared view returned by every wrapper's createAdView, so the caller keeps one view while its
     * content changes.
     */
    private final ViewGroup container;
    /**
     * Wrapper ad handed to the callbacks; it stays null for any adType other than 1, 2 or 5.
     */
    private IAd ad;
    /**
     * True after the first success or the final failure; it stops further success and failure
     * reports, but views can still be replaced.
     */
    private boolean adShown = false;
    private volatile int bestPriority = Integer.MAX_VALUE;
    private volatile int failureCount = 0;
    /**
     * Read by the impression tracker through isImpressionRecorded and set through
     * setImpressionRecorded.
     */
    private boolean impressionRecorded;

    public ParallelReplaceLoadListenerImpl(Context context, int adapterType, int adType, String amberAppId, String amberPlacementId,
                                           int adapterCount, IParallelCallback callback) {
        this.adapterCount = adapterCount;
        this.callback = callback;
        // The container exists before the wrappers are built, since each wrapper returns it as its
        // view.
        container = new RelativeLayout(context);
        // 1: native, 2: banner, 5: multi native
        switch (adType) {
            case 2:
                // The adapterType passed here is the proxy's loadStrategy, which is always 3 for
                // this class.
                ad = new BannerAdAdapter(context, adapterType, amberAppId, amberPlacementId, this);
                break;
            case 1:
                ad = new NativeAdAdapter(context, adapterType, amberAppId, amberPlacementId, this);
                break;
            case 5:
                ad = new MultiAdAdapter(context, adapterType, amberAppId, amberPlacementId, this);
                break;
        }
    }

    public View getContainer() {
        return container;
    }

    @Override
    public void onAdLoaded(IAdController controller, IViewAd ad) {
        lock.lock();
        // Example: priorities arrive as 2, then 0, then 1. The ad at 2 is reported and shown, the
        // ad at 0 replaces its view, and the ad at 1 is ignored.
        if (controller.getPriority() < bestPriority) {
            bestPriority = controller.getPriority();
            // Only the first success is reported, and impression tracking starts on the container
            // only then, so trackImpression runs at most once.
            if (!adShown && callback != null) {
                callback.onAdLoadSuccess(controller, this.ad);
                trackImpression(controller, container);
            }
            // Old content is removed first, so the container holds one ad view at a time.
            container.removeAllViews();
            // The loaded ad builds its own view with no parent. It is added centred, at full
            // width, with height wrapping its content.
            View adView = ad.createAdView(null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(adView, params);
        }
        // Set after every success, even one that did not beat bestPriority.
        adShown = true;
        lock.unlock();
    }

    @Override
    public void onAdLoadError(IAdController controller, AdError error) {
        // Once an ad has loaded or the overall failure has been reported, later errors are
        // dropped.
        if (adShown) return;

        lock.lock();
        ++failureCount;
        errorMessages.add(error.getErrorMessage());
        // Only when all loads fail is the '#'-joined message reported; adShown then blocks any
        // further failure report.
        if (failureCount == adapterCount) {
            if (callback != null) {
                callback.onAdLoadFailure(controller, AdError.fromMessage(TextUtils.join("#", errorMessages)));
            }
            adShown = true;
        }
        lock.unlock();
    }

    /**
     * Banner wrapper whose view is always the owner's container.
     */
    private static class BannerAdAdapter extends AmberBannerAd {
        private ParallelReplaceLoadListenerImpl owner;

        public BannerAdAdapter(Context context, int adapterType, String amberAppId, String amberPlacementId, ParallelReplaceLoadListenerImpl owner) {
            super(context, -1, adapterType, 0, amberAppId, amberPlacementId, "", "", -1);
            this.owner = owner;
        }

        @Override
        public View createAdView(ViewGroup container) {
            return this.owner.getContainer();
        }
    }

    /**
     * Multi-native wrapper with auto-scroll, looping and the indicator turned off; its view is the
     * owner's container.
     */
    private static class MultiAdAdapter extends AmberMultiNativeAd {
        private ParallelReplaceLoadListenerImpl owner;

        public MultiAdAdapter(Context context, int adapterType, String amberAppId, String amberPlacementId, ParallelReplaceLoadListenerImpl owner) {
            super(context, -1, adapterType, 0, amberAppId, amberPlacementId, "", "");
            this.owner = owner;
        }

        @Override
        public View createAdView(ViewGroup container) {
            return this.owner.getContainer();
        }

        @Override
        public boolean isAutoScroll() {
            return false;
        }

        @Override
        public boolean isLoop() {
            return false;
        }

        @Override
        public boolean isShowIndicator() {
            return false;
        }

    }

    /**
     * Native wrapper whose view is the owner's container; AmberNativeAd's view-building hooks
     * throw AbstractMethodError if called.
     */
    private static class NativeAdAdapter extends AmberNativeAd {
        private ParallelReplaceLoadListenerImpl owner;

        public NativeAdAdapter(Context context, int adapterType, String amberAppId, String amberPlacementId, ParallelReplaceLoadListenerImpl owner) {
            super(context, -1, adapterType, 0, amberAppId, amberPlacementId, "", "");
            this.owner = owner;
        }

        @Override
        public View createAdView(ViewGroup container) {
            return this.owner.getContainer();
        }

        @Override
        protected void prepareAdView(View view) {
            throw new AbstractMethodError();
        }

        @Override
        protected void registerClickViews(View convertView, List clickViewList) {
            throw new AbstractMethodError();
        }

        @Override
        protected AmberNativeViewHolder createViewHolder(View convertView) {
            throw new AbstractMethodError();
        }

        @Override
        protected View inflateAdView(ViewGroup parent) {
            throw new AbstractMethodError();
        }
    }

    /**
     * ViewPager whose height fits its tallest child.
     */
    public class WrapContentHeightViewPager extends ViewPager {
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each child is measured with unspecified height to find its natural height, then the
            // pager's height is fixed at the largest; with no children the height is 0.
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        protected WrapContentHeightViewPager() {
            super(null);
        }
    }

    private void trackImpression(final IAdController controller, View container) {
        // A new tracker watches the container; this runs only on the first success.
        final AmberImpressionTracker tracker = new AmberImpressionTracker(container.getContext());

        tracker.addView(container, new AmberImpressionInterface() {

            @Override
            public boolean isImpressionRecorded() {
                return impressionRecorded;
            }

            @Override
            public void recordImpression(View view) {
                // The impression is reported with the wrapper ad and the first successful
                // controller, and the tracker then stops watching the container.
                if (callback != null) {
                    callback.onAdShow(controller, ad);
                }
                tracker.removeView(view);
            }

            @Override
            public void setImpressionRecorded() {
                impressionRecorded = true;
            }

            @Override
            public int getImpressionMinPercentageViewed() {
                // Tracker thresholds: at least 50 percent of the view visible, with a minimum
                // viewed time of 1000.
                return 50;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }
        });
    }
}
