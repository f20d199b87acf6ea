/*
 * Writes each listener callback to the debug log as "tag ==> message # ad", where the tag names
 * the source or destination side. Every callback funnels through log, which drops IMultiAd events
 * on the source side.
 */
package com.dorroto.sdk.amberadsdk.listener.delegate;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IMultiAd;
import com.dorroto.sdk.amberadsdk.ad.core.IRewardVideoAd;
import com.dorroto.sdk.amberadsdk.ad.core.extra.IAdSpace;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.listener.delegate.dest.core.IAdListenerDelegate;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

public class LogAdListenerDelegate implements IAdListenerDelegate {

  private final boolean isSrcListener;

  private final String tag;

  public LogAdListenerDelegate(boolean isSrcListener) {
    this.isSrcListener = isSrcListener;
    tag = isSrcListener ? "SrcAdListenerLog" : "DestAdListenerLog";
  }

  @Override
  public void onAdChainBeginRun(IAdSpace adSpace) {
    // No ad exists at chain start, so null is passed and prints as "null"; adSpace must be
    // non-null for getClass.
    log(null, "onAdChainBeginRun " + adSpace.getClass().getSimpleName());
  }

  @Override
  public void onAdRequest(IAd ad) {
    log(ad, "onAdRequest");
  }

  @Override
  public void onAdShow(IAd ad) {
    log(ad, "onAdShow");
  }

  @Override
  public void onAdClosed(IAd ad) {
    log(ad, "onAdClosed");
  }

  @Override
  public void onAdClick(IAd ad) {
    log(ad, "onAdClick");
  }

  @Override
  public void onAdLoadSuccess(IAd ad) {
    log(ad, "onAdLoadSuccess");
  }

  @Override
  public void onRewardVideoCompleted(IRewardVideoAd ad) {
    log(ad, "onRewardVideoCompleted");
  }

  @Override
  public void onRewardVideoStarted(IRewardVideoAd ad) {
    log(ad, "onRewardVideoStarted");
  }

  @Override
  public void onRewarded(IRewardVideoAd ad) {
    log(ad, "IRewardVideoAd");
  }

  @Override
  public void onAdLoadFailure(AdError e) {
    // The error text comes from AdError.toString, and e must be non-null.
    log(e.getAd(), "onAdLoadFailure " + e.toString());
  }

  private void log(IAd ad, String msg) {
    // Multi ads are logged only when isSrcListener is false.
    if (isSrcListener && ad instanceof IMultiAd) {
      return;
    }
    // Example: a destination instance logging onAdShow writes "DestAdListenerLog ==> onAdShow # "
    // followed by the ad's toString.
    AmberAdLog.d(String.format("%s ==> %s # %s", tag, msg, ad));
  }
}
