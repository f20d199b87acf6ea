/*
 * Holds the optional image URLs and text fields of a native ad, each defaulting to null.
 */
package com.dorroto.sdk.amberadsdk.natived.helper

data class NativeAdBean(
    val mainImageUrl: String? = null,
    val iconImageUrl: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val callToAction: String? = null,
    val privacyImageUrl: String? = null
)
