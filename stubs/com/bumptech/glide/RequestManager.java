package com.bumptech.glide;

// Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide): starts a load.

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A load of the image file at this path. */
    public RequestBuilder load(String path) {
        return new RequestBuilder(context, path);
    }
}
