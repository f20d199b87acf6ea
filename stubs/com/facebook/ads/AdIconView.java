package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Audience Network's AdIconView: a plain image view the ad paints as its icon.
 */
public class AdIconView extends ImageView {
    public AdIconView(Context context) {
        super(context);
    }
}
