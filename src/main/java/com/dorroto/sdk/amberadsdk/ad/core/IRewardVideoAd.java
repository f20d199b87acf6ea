/*
 * Marker type for a loaded reward video; it adds nothing to IAd.
 */
package com.dorroto.sdk.amberadsdk.ad.core;

public interface IRewardVideoAd extends IAd {
}
