/*
 * Contract the manager drives. loadAd starts one load and the next-controller link walks the
 * chain. isLoadReported lets a controller's load be reported once.
 */
package com.dorroto.sdk.amberadsdk.ad.controller;

/**
 * Loads one entry of a placement's chain on one platform.
 */
public interface IAdController {
    void loadAd();

    /**
     * 2, 3 and 4 load in parallel with the other entries of these types, others serially.
     */
    int getRequestType();

    boolean hasNextController();

    IAdController getNextController();

    boolean isLoadReported();

    boolean isPreload();

    /**
     * Rank in the chain, 0 is best.
     */
    int getPriority();

    int getPlatformId();

    String getAdUnitId();
}
