/*
 * Logs ad events with a readable event name, the source's class name and the payload.
 */
package com.dorroto.sdk.amberadsdk;

import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * Every ad event that reaches an app listener passes here first and is logged.
 */
public class GlobalAdListenerDispatcher {

    /**
     * event: 10 chain begin, 11 loaded, 12 shown, 13 error, 14 request, 15 closed, 16 clicked.
     */
    public static void dispatch(Object source, int event, Object payload) {
        // source must not be null, since its class is read; a null payload prints as "null".
        AmberAdLog.d(String.format("GlobalAdListenerDispatcher ==> %s # %s # %s",
                eventName(event), source.getClass().getSimpleName(), payload));
    }

    private static String eventName(int event) {
        switch (event) {
            case 10:
                return "onAdChainBeginRun";
            case 11:
                return "onAdLoaded";
            case 12:
                return "onAdShow";
            case 13:
                return "onError";
            case 14:
                return "onAdRequest";
            case 15:
                return "onAdClosed";
            case 16:
                return "onAdClick";
            default:
                // Unknown codes are still logged, e.g. 17 prints as event17.
                return "event" + event;
        }
    }
}
