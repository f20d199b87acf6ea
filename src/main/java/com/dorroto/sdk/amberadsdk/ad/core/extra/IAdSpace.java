package com.dorroto.sdk.amberadsdk.ad.core.extra;

/**
 * The place an ad chain fills, handed to listeners when the chain begins to run.
 */
public interface IAdSpace {
}
