package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

/**
 * Something shown over the current screen, such as a loaded interstitial; i() shows it.
 */
public interface IWindow {
    void i();
}
