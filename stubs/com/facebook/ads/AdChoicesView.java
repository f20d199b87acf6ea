package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the Audience Network's AdChoicesView: a small "AdChoices" label.
 */
public class AdChoicesView extends TextView {
    /**
     * Ignores nativeAd and expandable, and unlike the SDK's view it opens nothing on tap.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
        setTextColor(Color.DKGRAY);
    }
}
