package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Audience Network's NativeAd. A request with a placement id fills with plain
 * texts; an empty one fails. Registering views paints the media and icon views in plain colours
 * and makes the clickable views report clicks.
 */
public class NativeAd extends NativeAdBase {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, and onMediaDownloaded and onLoggingImpression are never called here,
     * where the SDK reports both for a native ad.
     */
    public void loadAd() {
        AdRequest.send(placementId, new AdRequest.Callback() {
            @Override
            public void onFilled() {
                setFilled();
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onError(NativeAd.this, error);
            }
        });
    }

    /** Drops the views' registration and the listener. */
    public void destroy() {
        unregisterView();
        listener = null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView) {
        registerViewForInteraction(view, mediaView, iconView, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
        unregisterView();
        if (mediaView != null) mediaView.setBackgroundColor(Color.rgb(144, 202, 249));
        if (iconView != null) iconView.setBackgroundColor(Color.rgb(255, 183, 77));
        for (View clickable : clickableViews) {
            if (clickable == null) continue;
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(clickable);
        }
    }
}
