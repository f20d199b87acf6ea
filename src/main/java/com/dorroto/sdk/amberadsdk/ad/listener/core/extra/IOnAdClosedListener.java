/*
 * Optional callback that hears when a shown ad is closed.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

public interface IOnAdClosedListener<T extends IAd> {
    void onAdClosed(T ad);
}
