/*
 * Read-only view of a loaded ad that chain code uses to rank and identify it.
 */
package com.dorroto.sdk.amberadsdk.ad.core;

/**
 * A loaded ad: its type (1 native, 2 banner, 3 interstitial, 5 multi native), its priority in
 * the chain (0 is best) and its platform.
 */
public interface IAd {
    int getAdType();

    int getAdPriority();

    int getAdPlatformId();
}
