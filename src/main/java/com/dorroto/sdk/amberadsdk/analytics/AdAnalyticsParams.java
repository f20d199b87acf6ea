/*
 * Holds the real-time flag that is read each time an event is logged. The field is volatile, so a
 * value written on one thread is seen on others.
 */
package com.dorroto.sdk.amberadsdk.analytics;

/**
 * Parameters sent with an ad's events.
 */
public class AdAnalyticsParams {
    private volatile boolean realTime;

    /**
     * True for an ad loaded to be shown at once rather than preloaded.
     */
    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public boolean isRealTime() {
        return realTime;
    }
}
