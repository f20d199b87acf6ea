/*
 * Marker type for a multi-native ad; it adds nothing to IAd.
 */
package com.dorroto.sdk.amberadsdk.ad.core;

public interface IMultiAd extends IAd {
}
