/*
 * Pairs a load() trigger with the OnAdLoadListener callbacks for a given controller and ad type.
 */
package com.dorroto.sdk.amberadsdk.manager;

import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.OnAdLoadListener;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;

public interface IParallelAdapter<AdController extends IAdController, Ad extends IAd>
        extends OnAdLoadListener<AdController, Ad> {
    void load();
}
