/*
 * Registers and recycles ads through AdResourceRecycleManager in response to listener events.
 * isSrcListener splits the work: a non-source instance registers on request and recycles on close
 * or on some load successes. A source instance acts only on load failures. Callbacks not
 * overridden fall through to the empty SimpleAdListenerDelegate methods.
 */
package com.dorroto.sdk.amberadsdk.listener.delegate;

import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.core.IMultiAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IAdObserverOwner;
import com.dorroto.sdk.amberadsdk.business.AdResourceRecycleManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;

public class AdResourceRecycleDelegateImpl extends SimpleAdListenerDelegate {

  private volatile boolean isSrcListener = false;

  public AdResourceRecycleDelegateImpl(boolean isSrcListener) {
    this.isSrcListener = isSrcListener;
  }

  @Override
  public void onAdRequest(IAd ad) {
    if (!isSrcListener) {
      AdResourceRecycleManager.getInstance().register(ad);
    }
  }

  @Override
  public void onAdClosed(IAd ad) {
    if (!isSrcListener) {
      // A multi-native wrapper is checked through its inner ad, but the wrapper itself is
      // recycled; an ad with time type 2 is kept unless its source is 50008 or 50020.
      IAd finalAd = ad;
      if (ad instanceof AmberMultiNativeAd) {
        finalAd = ((AmberMultiNativeAd) ad).getInnerAd();
      }
      if (finalAd == null
          || finalAd.getAdTimeType() != 2
          || finalAd.getAdSource() == 50008
          || finalAd.getAdSource() == 50020) {
        AdResourceRecycleManager.getInstance().recycle(ad, 3);
      }
    }
  }

  @Override
  public void onAdLoadSuccess(IAd ad) {
    if (!isSrcListener) {
      // Only observer owners of ad type 2 or 4 are recycled on a successful load; every other
      // successful ad is left alone.
      if (ad instanceof IAdObserverOwner) {
        int adType = ad.getAdType();
        if (adType == 2 || adType == 4) {
          AdResourceRecycleManager.getInstance().recycle(ad, 2);
        }
      }
    }
  }

  @Override
  public void onAdLoadFailure(AdError e) {
    if (isSrcListener) {
      // Multi ads are skipped here; e must be non-null since getAd is called on it.
      if (!(e.getAd() instanceof IMultiAd)) {
        AdResourceRecycleManager.getInstance().recycle(e.getAd(), 1);
      }
    }
  }
}
