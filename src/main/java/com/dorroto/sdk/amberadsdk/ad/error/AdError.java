/*
 * Holds a failure message and the id of the platform it came from. The static factories take that
 * id from an ad, from a controller, or from a given number, and use 0 when there is none. A null
 * message becomes the empty string. toString puts the platform's name in front of the message.
 */
package com.dorroto.sdk.amberadsdk.ad.error;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;

/**
 * Why a load failed, and on which platform.
 */
public class AdError {
    private final int platformId;
    private final String errorMessage;

    private AdError(int platformId, String errorMessage) {
        this.platformId = platformId;
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public static AdError create(IAd ad, String message) {
        return new AdError(ad == null ? 0 : ad.getAdPlatformId(), message);
    }

    public static AdError create(IAdController controller, String message) {
        return new AdError(controller == null ? 0 : controller.getPlatformId(), message);
    }

    /**
     * Only platformId and message are kept; adPositionId and adType are dropped.
     */
    public static AdError create(int adPositionId, int platformId, int adType, String message) {
        return new AdError(platformId, message);
    }

    /**
     * Only platformId and message are kept; priority and adUnitId are dropped.
     */
    public static AdError create(int priority, int platformId, String adUnitId, String message) {
        return new AdError(platformId, message);
    }

    /**
     * An error of no single platform, e.g. all of a parallel load.
     */
    public static AdError fromMessage(String message) {
        return new AdError(0, message);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // For platform 0 the getter's default branch applies, so fromMessage("x") prints
        // "Platform0: x".
        return AdPlatformNameGetter.getPlatformName(platformId) + ": " + errorMessage;
    }
}
