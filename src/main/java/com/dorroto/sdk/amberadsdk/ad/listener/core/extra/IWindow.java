/*
 * A single show() for content that appears over the screen.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

/**
 * Something shown over the current screen, such as a loaded interstitial; show() shows it.
 */
public interface IWindow {
    void show();
}
