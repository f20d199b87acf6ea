/*
 * Base type for feed ads: an AbstractAd that also implements IFeedAd, built with nulls and zeros
 * for every super argument.
 */
package com.dorroto.sdk.amberadsdk.feed.base;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.ad.core.IFeedAd;

public abstract class AmberFeedAd extends AbstractAd implements IFeedAd{

  protected AmberFeedAd() {
    super(null, 0, 0, 0, 0, null, null, null, null);
  }
}
