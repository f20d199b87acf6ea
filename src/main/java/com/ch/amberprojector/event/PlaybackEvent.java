/*
 * EventBus message. CastDeviceActivity posts it with connected true right after connecting a
 * tapped device.
 */
package com.ch.amberprojector.event;

/**
 * Posted through EventBus when the cast page connects a device.
 */
public class PlaybackEvent {
    private final boolean connected;

    public PlaybackEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
