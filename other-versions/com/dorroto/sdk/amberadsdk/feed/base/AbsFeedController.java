/*
 * Gives feed controllers a no-argument constructor that passes only nulls and zeros to the
 * BaseAdController constructor.
 */
package com.dorroto.sdk.amberadsdk.feed.base;

import com.dorroto.sdk.amberadsdk.ad.controller.BaseAdController;

public abstract class AbsFeedController extends BaseAdController {

  protected AbsFeedController() {
    super(null, 0, 0, 0, 0, null, null, null, null, null);
  }
}
