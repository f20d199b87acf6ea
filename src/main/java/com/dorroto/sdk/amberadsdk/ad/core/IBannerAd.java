/*
 * Marker type for a loaded banner ad; it adds nothing to IAd.
 */
package com.dorroto.sdk.amberadsdk.ad.core;

public interface IBannerAd extends IAd {
}
