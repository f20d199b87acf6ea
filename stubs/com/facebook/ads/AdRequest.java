package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Part of the Audience Network stand-in: answers a request on the main thread, as the network
 * would. A request with a placement id fills; an empty one fails.
 */
final class AdRequest {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    interface Callback {
        void onFilled();

        void onFailed(AdError error);
    }

    static void send(final String placementId, final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    callback.onFailed(new AdError("No fill: empty placement id"));
                } else {
                    callback.onFilled();
                }
            }
        });
    }
}
