/*
 * Optional callback that hears when a placement's chain starts loading, and gets that space.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;

public interface IOnAdChainBeginRunListener {
    void onAdChainBeginRun(IAdSpace adSpace);
}
