/*
 * Optional callback that hears when an ad is shown.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;

public interface IOnAdShowListener<T extends IAd> {
    void onAdShow(T ad);
}
