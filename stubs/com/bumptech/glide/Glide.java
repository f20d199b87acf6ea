package com.bumptech.glide;

// Stand-in for Glide (com.github.bumptech.glide:glide), written from the app's calls:
// Glide.with(context).load(path).into(imageView) decodes the image file and shows it.

import android.content.Context;

public class Glide {

    /**
     * A new manager on each call, tied to no lifecycle, unlike Glide's.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
