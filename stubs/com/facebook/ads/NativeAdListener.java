package com.facebook.ads;

/**
 * Stand-in for the Audience Network's NativeAdListener: adds the media download.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
