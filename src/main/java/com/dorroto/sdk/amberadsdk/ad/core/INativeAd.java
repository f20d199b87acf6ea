/*
 * Marker type for a loaded native ad; it adds nothing to IAd.
 */
package com.dorroto.sdk.amberadsdk.ad.core;

public interface INativeAd extends IAd {
}
