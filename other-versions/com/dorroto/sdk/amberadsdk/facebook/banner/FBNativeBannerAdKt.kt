package com.dorroto.sdk.amberadsdk.facebook.banner

/**
 * Log prefix "FBNativeBannerAd", internal so the whole module shares it.
 */
internal val TAG: String = FBNativeBannerAd::class.java.simpleName
