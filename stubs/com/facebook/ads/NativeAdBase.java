package com.facebook.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Audience Network's NativeAdBase: the plain texts of a filled native ad, and the
 * views registered for its clicks.
 */
public abstract class NativeAdBase implements Ad {
    final String placementId;
    private boolean filled;
    final List<View> registeredViews = new ArrayList<>();

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    void setFilled() {
        filled = true;
    }

    public String getAdvertiserName() {
        return filled ? "Advertiser " + placementId : null;
    }

    public String getAdBodyText() {
        return filled ? "Sponsored text for " + placementId : null;
    }

    public String getAdCallToAction() {
        return filled ? "Learn more" : null;
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
