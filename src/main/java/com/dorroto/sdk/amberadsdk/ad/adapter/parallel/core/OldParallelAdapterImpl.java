package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds results like the interruptible strategy, but once minWaitTime passes it forces delivery of
 * the best ad loaded so far.
 */
class OldParallelAdapterImpl extends ParallelInterruptibleAdapterImpl {

    public OldParallelAdapterImpl(Context context, int adapterCount,
                                  long minWaitTime, IParallelCallback callback) {
        super(context, adapterCount, callback);

        // Runs on the main thread. load() then delivers any held ad, or makes the next better
        // success deliver at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    // Only the lowest-priority ad (platform 50010) is loaded while others are still pending:
                    // don't deliver it yet, let the next success be delivered right away instead
                    if (currentController != null && currentAd != null && currentAd.getAdPriority() + 1 == adapterCount && currentAd.getAdPlatformId() == 50010 && failureCount + 1 != adapterCount) {
                        flushRequested = true;
                        return;
                    }
                    load();
                } finally {
                    lock.unlock();
                }
            }
        }, minWaitTime);
    }
}
