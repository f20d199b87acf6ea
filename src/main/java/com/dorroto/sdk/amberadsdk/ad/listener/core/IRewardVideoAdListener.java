/*
 * Adds reward, video-start and video-complete callbacks to the core ones. These three take
 * IRewardVideoAd whatever T is bound to.
 */
package com.dorroto.sdk.amberadsdk.ad.listener.core;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;

public interface IRewardVideoAdListener<T extends IAd> extends IAdListener<T> {
    void onRewarded(IRewardVideoAd ad);

    void onRewardVideoStarted(IRewardVideoAd ad);

    void onRewardVideoCompleted(IRewardVideoAd ad);
}
