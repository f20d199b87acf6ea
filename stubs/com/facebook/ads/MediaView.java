package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network's MediaView: a plain view the ad paints as its media.
 */
public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }
}
