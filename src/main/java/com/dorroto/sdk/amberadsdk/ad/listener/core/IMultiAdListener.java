package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdChainBeginRunListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdClosedListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IOnAdShowListener;

/**
 * Listener of an ad space: also hears when its chain begins to run.
 */
public interface IMultiAdListener<T extends IAd> extends IAdListener<T>, IOnAdShowListener<T>,
        IOnAdClosedListener<T>, IOnAdChainBeginRunListener {
}
