/*
 * Forwards the feed-ad events of the core SDK to the AmberFeedAdListener held in listener. On the
 * way it narrows each IFeedAd to AmberFeedAd and each IAdSpace to IAmberFeedManager. The listener
 * field is the only state, and every callback reads it at call time, so assigning, replacing or
 * clearing it takes effect from the next event. Errors reach the listener only as message text.
 */
package com.dorroto.sdk.amberadsdk.manager;

import com.dorroto.sdk.amberadsdk.ad.core.IFeedAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IFeedAdListener;
import com.dorroto.sdk.amberadsdk.feed.base.AmberFeedAd;
import com.dorroto.sdk.amberadsdk.feed.base.AmberFeedAdListener;

/**
 * Adapts core feed callbacks to an AmberFeedAdListener. While listener is null, every event is
 * dropped.
 */
class AmberFeedManagerListener implements IFeedAdListener<IFeedAd> {

    /**
     * Package-private so that code in this package assigns it directly. Replacing it sends all
     * later events to the new receiver.
     */
    AmberFeedAdListener listener;

    AmberFeedManagerListener() {
    }

    /**
     * The casts assume every ad passed in is an AmberFeedAd. Any other IFeedAd throws
     * ClassCastException.
     */
    @Override
    public void onAdLoaded(IFeedAd ad) {
        // The check runs on every event rather than once, because listener may be assigned after
        // this adapter is registered with a loader.
        if (this.listener != null) {
            this.listener.onAdLoaded((AmberFeedAd) ad);
        }
    }

    @Override
    public void onAdRequest(IFeedAd ad) {
        if (this.listener != null) {
            this.listener.onAdRequest((AmberFeedAd) ad);
        }
    }

    @Override
    public void onAdClicked(IFeedAd ad) {
        if (this.listener != null) {
            this.listener.onAdClicked((AmberFeedAd) ad);
        }
    }

    @Override
    public void onAdClosed(IFeedAd ad) {
        if (this.listener != null) {
            this.listener.onAdClosed((AmberFeedAd) ad);
        }
    }

    @Override
    public void onAdShown(IFeedAd ad) {
        if (this.listener != null) {
            this.listener.onAdShown((AmberFeedAd) ad);
        }
    }

    /**
     * The space must be an IAmberFeedManager; AmberFeedManagerImpl passes itself here.
     */
    @Override
    public void onAdChainBeginRun(IAdSpace space) {
        if (this.listener != null) {
            this.listener.onAdChainBeginRun((IAmberFeedManager) space);
        }
    }

    /**
     * Only the message is forwarded, so error must be non-null when a listener is set.
     */
    @Override
    public void onAdError(AdError error) {
        if (this.listener != null) {
            this.listener.onAdError(error.getErrorMessage());
        }
    }
}
