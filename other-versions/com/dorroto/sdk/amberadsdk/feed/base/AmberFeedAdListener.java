/*
 * Callbacks for feed ad events from request through show, click and close, plus a manager-loaded
 * notice; errors arrive only as a message string.
 */
package com.dorroto.sdk.amberadsdk.feed.base;

import com.dorroto.sdk.amberadsdk.manager.IAmberFeedManager;

public interface AmberFeedAdListener {

  void onAdRequest(AmberFeedAd ad);

  void onAdShow(AmberFeedAd ad);

  void onAdClosed(AmberFeedAd ad);
  
  void onAdClick(AmberFeedAd ad);

  void onAdLoadSuccess(AmberFeedAd ad);
  
  void onFeedManagerLoaded(IAmberFeedManager manager);

  void onError(String message);
}
