/*
 * Runs a priority race among adapterCount parallel loads, where a lower priority number wins, and
 * reports at most one outcome. That outcome is the best loaded ad once every better priority has
 * failed, the held ad as soon as load() asks for it, or a joined failure when all loads fail.
 * nextPriority tracks the best priority that has not failed, and an ad at that priority can be
 * delivered at once. One ReentrantLock guards all state, and subclasses read currentController,
 * currentAd, failureCount and flushRequested under it.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core;

import android.content.Context;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.ad.IAdAnalytics;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.manager.IParallelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

class ParallelInterruptibleAdapterImpl implements IParallelAdapter<IAdController, IAd> {

    protected final ReentrantLock lock = new ReentrantLock();

    /**
     * Set once a success or the final failure is reported; after that every callback and load()
     * returns early.
     */
    private boolean delivered = false;
    private int bestPriority = Integer.MAX_VALUE;
    /**
     * Lowest priority that has not failed; it starts at 0 and only moves up, past failed
     * priorities.
     */
    private int nextPriority = 0;
    protected int failureCount = 0;
    /**
     * When true, the next ad that beats bestPriority is delivered without waiting for better
     * priorities.
     */
    protected boolean flushRequested;

    private final List<Integer> failedPriorities = new ArrayList<>();
    private final List<String> failureMessages = new ArrayList<>();

    protected final int adapterCount;
    private final IParallelCallback callback;
    protected IAdController currentController;
    protected IAd currentAd;

    public ParallelInterruptibleAdapterImpl(Context context, int adapterCount, IParallelCallback callback) {
        this.adapterCount = adapterCount;
        this.callback = callback;
    }

    private void deliverSuccess(IAdController controller, IAd ad) {
        // ReentrantLock lets this run while the caller already holds the lock.
        lock.lock();
        try {
            // Ads that were not preloaded get their analytics flagged as real-time.
            if (!controller.isPreload() && ad instanceof IAdAnalytics) {
                ((IAdAnalytics) ad).getAnalyticsParams().setRealTime(true);
            }

            if (callback != null) {
                callback.onAdLoadSuccess(controller, ad);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onAdLoaded(IAdController controller, IAd ad) {
        lock.lock();
        try {
            if (delivered) return;

            // Only a strictly better priority replaces the held ad. Example with priorities 0, 1
            // and 2: if 1 loads first it is held while nextPriority is 0; when 0 later fails,
            // nextPriority becomes 1 and onAdLoadError delivers the held ad.
            if (controller.getPriority() < bestPriority) {
                bestPriority = controller.getPriority();
                currentController = controller;
                currentAd = ad;
                if (flushRequested || bestPriority == nextPriority) {
                    delivered = true;
                    deliverSuccess(controller, ad);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onAdLoadError(IAdController controller, AdError error) {
        lock.lock();
        try {
            if (delivered) return;

            failedPriorities.add(controller.getPriority());
            // Skips every failed priority in a row, including ones that failed earlier out of
            // order. Example: failures of 2 then 0 move nextPriority from 0 to 1, not to 3,
            // because 1 has not failed.
            while (failedPriorities.contains(nextPriority)) {
                ++nextPriority;
            }

            failureMessages.add(error.getErrorMessage());

            // When every load has failed, the messages are joined with '#' and reported with the
            // priority, platform and unit id of the last failing controller.
            if (++failureCount == adapterCount) {
                delivered = true;
                if (callback != null) {
                    callback.onAdLoadFailure(controller, AdError.create(controller.getPriority(), controller.getPlatformId(), controller.getAdUnitId(),
                            TextUtils.join("#", failureMessages)));
                }
            } else if (currentController != null && currentAd != null &&
                    currentController.getPriority() == nextPriority) {
                // The held ad is now the best one still possible, because every better priority
                // has failed.
                delivered = true;
                deliverSuccess(currentController, currentAd);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void load() {
        lock.lock();
        try {
            // Set before the checks, so if nothing has loaded yet, the next ad that loads is
            // delivered at once whatever its priority.
            flushRequested = true;

            if (delivered) return;

            if (currentController != null && currentAd != null) {
                delivered = true;
                deliverSuccess(currentController, currentAd);
            }
        } finally {
            lock.unlock();
        }
    }
}
