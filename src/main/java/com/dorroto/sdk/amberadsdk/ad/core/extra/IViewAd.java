/*
 * Declares the one method through which a view-based ad hands out its view.
 */
package com.dorroto.sdk.amberadsdk.ad.core.extra;

import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

/**
 * An ad shown as a view in the app's layout.
 */
public interface IViewAd extends IAd {
    View createAdView(ViewGroup parent);
}
