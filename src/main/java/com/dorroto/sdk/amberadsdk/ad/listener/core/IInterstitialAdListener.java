/*
 * Gives interstitial listeners the core load callbacks plus the show and close callbacks, and adds
 * no methods of its own.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdClosedListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener;

public interface IInterstitialAdListener<T extends IAd> extends IAdListener<T>, IOnAdShowListener<T>, IOnAdClosedListener<T> {
}
