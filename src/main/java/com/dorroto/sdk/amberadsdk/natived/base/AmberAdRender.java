/*
 * Two-step renderer for a platform's native ad of type T. createAdView inflates the empty layout,
 * then renderAdView fills it from the ad and returns the views it found.
 */
package com.dorroto.sdk.amberadsdk.natived.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;

/**
 * Draws a platform's native ad into the binder's layout.
 */
public interface AmberAdRender<T> {
    View createAdView(Context context, ViewGroup parent);

    AmberNativeViewHolder renderAdView(View view, T nativeAd);
}
