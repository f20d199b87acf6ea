/*
 * Implements every IAdListenerDelegate callback as a no-op, so subclasses such as
 * AdResourceRecycleDelegateImpl override only the events they handle and stay silent for the rest.
 */
package com.dorroto.sdk.amberadsdk.listener.delegate;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.listener.delegate.dest.core.IAdListenerDelegate;

public class SimpleAdListenerDelegate implements IAdListenerDelegate {

  /**
   * The empty bodies never touch their arguments, so null ads, spaces or errors pass through here
   * without error.
   */
  @Override
  public void onAdChainBeginRun(IAdSpace adSpace) {
  }

  @Override
  public void onAdRequest(IAd ad) {
  }

  @Override
  public void onRewardVideoCompleted(IRewardVideoAd ad) {
  }

  @Override
  public void onAdShow(IAd ad) {
  }

  @Override
  public void onAdClosed(IAd ad) {
  }

  @Override
  public void onAdClick(IAd ad) {
  }

  @Override
  public void onAdLoadSuccess(IAd ad) {
  }

  @Override
  public void onAdLoadFailure(AdError e) {
  }

  @Override
  public void onRewardVideoStarted(IRewardVideoAd ad) {

  }

  @Override
  public void onRewarded(IRewardVideoAd ad) {

  }
}
