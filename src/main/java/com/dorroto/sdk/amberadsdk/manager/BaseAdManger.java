/*
 * Runs the load flow shared by the placement managers. loadAd gets the sorted chain.
 * onAdChainReady then tells any chain-start listener, builds the controllers through the subclass,
 * groups them, and starts them. Serial controllers are linked in chain order so each can hand over
 * to the next; the parallel group shares one adapter that is also their load listener. When both
 * groups exist they run at the same time. The manager itself is the IAdSpace given to the
 * chain-start listener.
 */
package com.dorroto.sdk.amberadsdk.manager;

import android.content.Context;

import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core.ParallelAdapterProxy;
import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdChainBeginRunListener;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one placement: reads its chain from the ad config and builds one controller per entry.
 * Entries of request type 2, 3 and 4 load at once through a parallel adapter (the type of the
 * first of them picks its strategy); the others load one after another, the next on failure or
 * timeout. Results reach adListener.
 */
public abstract class BaseAdManger implements IAdSpace {
    /**
     * How long the timed parallel strategy (2) waits for a better ad before delivering the best.
     */
    private static final long PARALLEL_MIN_WAIT_TIME = 5000;

    protected final Context context;
    protected final int adType;
    protected final String amberAppId;
    protected final String amberPlacementId;
    protected final IAdListener adListener;
    /**
     * Set only when the chain has parallel entries, and replaced on every load that has them;
     * otherwise it stays null and flush does nothing.
     */
    private IParallelAdapter parallelAdapter;

    protected BaseAdManger(Context context, int adType, String amberAppId, String amberPlacementId, IAdListener adListener) {
        this.context = context;
        this.adType = adType;
        this.amberAppId = amberAppId;
        this.amberPlacementId = amberPlacementId;
        this.adListener = adListener;
    }

    public void loadAd() {
        List<AdData> chain = AdConfigManager.getInstance().getAdChain(context, amberAppId, amberPlacementId);
        // An empty chain means no config, a config for another app, or an unknown placement. It
        // reports one error and no chain-start callback.
        if (chain.isEmpty()) {
            AmberAdLog.e("no ad chain for " + amberPlacementId);
            adListener.onError(AdError.fromMessage("no ad chain for " + amberPlacementId));
            return;
        }
        onAdChainReady(chain);
    }

    /**
     * Makes the parallel adapter deliver the best ad it holds now, or the next one that loads.
     */
    public void flush() {
        if (parallelAdapter != null) {
            parallelAdapter.load();
        }
    }

    protected void onAdChainReady(List<AdData> chain) {
        AmberAdLog.d("ad chain ready: " + amberPlacementId + ", " + chain.size() + " entries");
        if (adListener instanceof IOnAdChainBeginRunListener) {
            ((IOnAdChainBeginRunListener) adListener).onAdChainBeginRun(this);
        }
        List<BaseAdController> parallel = new ArrayList<>();
        List<BaseAdController> serial = new ArrayList<>();
        for (int i = 0; i < chain.size(); i++) {
            AdData adData = chain.get(i);
            int requestType = adData.getRequestType();
            // Request types 2 to 4 go parallel. Type 1, any other type, and a missing type (0) go
            // serial.
            List<BaseAdController> group = requestType >= 2 && requestType <= 4 ? parallel : serial;
            // Position is the chain index; priority is the rank within the group. Request types
            // [1,3,1,2] give serial priorities 0 and 1 at positions 0 and 2, and parallel
            // priorities 0 and 1 at positions 1 and 3. A null controller is not added, so
            // priorities stay without gaps.
            BaseAdController controller = (BaseAdController) createAdController(context, i, group.size(), adData, adListener);
            if (controller == null) {
                continue;
            }
            controller.setRequestType(requestType);
            controller.setPreload(isPreloadEnabled());
            // Chains only the controllers actually built, so a skipped entry never breaks the
            // link.
            if (group == serial && !serial.isEmpty()) {
                serial.get(serial.size() - 1).setNextController(controller);
            }
            group.add(controller);
        }
        // Reached when no entry's platform has a registered creator.
        if (parallel.isEmpty() && serial.isEmpty()) {
            adListener.onError(AdError.fromMessage("no ad platform for " + amberPlacementId));
            return;
        }
        if (!parallel.isEmpty()) {
            // The first parallel entry picks the strategy for all of them: types [3,2] run the
            // whole group under 3.
            parallelAdapter = new ParallelAdapterProxy(context, parallel.get(0).getRequestType(), adType,
                    amberAppId, amberPlacementId, PARALLEL_MIN_WAIT_TIME, parallel.size(), adListener);
            // Every listener is set before any load starts, so an ad that loads at once still
            // reports to the adapter.
            for (BaseAdController controller : parallel) {
                controller.setParallelLoadListener(parallelAdapter);
            }
            for (BaseAdController controller : parallel) {
                controller.loadAd();
            }
        }
        if (!serial.isEmpty()) {
            // Only the head starts; the rest run through the next links on failure or timeout.
            serial.get(0).loadAd();
        }
    }

    /**
     * The controller for one chain entry, or null when no registered platform has one.
     */
    protected abstract IAdController createAdController(Context context, int adPositionId, int adPriority,
                                                        AdData adData, IAdListener listener);

    /**
     * True when ads are loaded ahead of being shown.
     */
    protected boolean isPreloadEnabled() {
        return true;
    }
}
