package com.dorroto.sdk.amberadsdk.manager;

import android.view.ViewGroup;

import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;

/**
 * A multi-native ad space, handed to the app when its chain begins to run.
 */
public interface IAmberMultiNativeManager extends IAdSpace {
    /**
     * Puts a placeholder of the ad's size into container until the ad arrives.
     */
    void inflateSpaceView(ViewGroup container);
}
