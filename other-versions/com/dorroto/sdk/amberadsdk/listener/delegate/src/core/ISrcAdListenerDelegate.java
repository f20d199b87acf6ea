/*
 * Declares a listener delegate that keeps the general delegate contract and also accepts a load
 * process strategy.
 */
package com.dorroto.sdk.amberadsdk.listener.delegate.src.core;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdLoadProcessStrategy;
import com.dorroto.sdk.amberadsdk.listener.delegate.dest.core.IAdListenerDelegate;

public interface ISrcAdListenerDelegate extends IAdListenerDelegate {
    void setLoadStrategy(IAdLoadProcessStrategy loadProcessStrategy);
}
