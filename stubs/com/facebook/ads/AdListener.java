package com.facebook.ads;

/**
 * Stand-in for the Audience Network's AdListener: load result, click and impression.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
