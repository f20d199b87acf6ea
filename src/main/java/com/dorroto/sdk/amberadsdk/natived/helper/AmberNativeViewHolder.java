/*
 * Looks up once per inflated layout the views a renderer fills, so each field is not searched for
 * again. fromViewBinder reads every id from the binder. Fields whose view is not in the layout
 * stay null, so each renderer must check them, for example through
 * AmberNativeRendererHelper.addTextView.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one inflated native ad layout, found by the binder's ids (null where absent).
 */
public class AmberNativeViewHolder {
    public TextView titleView;
    public TextView textView;
    public TextView callToActionView;
    public View mediaView;
    public View iconView;
    public View adChoicesView;

    /**
     * Each lookup searches view and all of its descendants, so view must be the root of the
     * inflated ad layout.
     */
    public static AmberNativeViewHolder fromViewBinder(View view, AmberViewBinder viewBinder) {
        AmberNativeViewHolder holder = new AmberNativeViewHolder();
        holder.titleView = view.findViewById(viewBinder.titleId);
        holder.textView = view.findViewById(viewBinder.textId);
        holder.callToActionView = view.findViewById(viewBinder.callToActionId);
        holder.mediaView = view.findViewById(viewBinder.mainImageId);
        holder.iconView = view.findViewById(viewBinder.iconImageId);
        holder.adChoicesView = view.findViewById(viewBinder.adChoicesContainerId);
        return holder;
    }
}
