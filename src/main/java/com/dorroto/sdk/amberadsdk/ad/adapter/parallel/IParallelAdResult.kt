/*
 * Exposes whether a parallel ad load has reached its final outcome.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.parallel

interface IParallelAdResult {
    val isFinished: Boolean
}
