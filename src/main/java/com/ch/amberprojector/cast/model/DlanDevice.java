/*
 * A found renderer, identified by its control URL. Name and URL are fixed. Only the connected flag
 * changes, through DlanServiceHolder.connect, which keeps it true for one device at a time.
 */
package com.ch.amberprojector.cast.model;

/**
 * A DLNA media renderer found on the network: its name, the control URL of its AVTransport
 * service, and whether it is the connected one.
 */
public class DlanDevice {
    private final String name;
    private final String controlUrl;
    private boolean connected;

    public DlanDevice(String name, String controlUrl) {
        this.name = name;
        this.controlUrl = controlUrl;
    }

    public String getName() {
        return name;
    }

    public String getControlUrl() {
        return controlUrl;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
