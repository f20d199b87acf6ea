/*
 * Formats each event of one ad as a single info log line. The line holds the event name, the
 * platform's name, the ad type, both placement ids, the priority and the real-time flag, then an
 * extra such as "reported=true". Every public method goes through send, which reads the ad's
 * fields at call time, so a later change to the ad shows in later events.
 */
package com.dorroto.sdk.amberadsdk.analytics;

import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

/**
 * Sends one ad's events (request, load, show, click, reward, error) with its ids to the log.
 */
public class AdEventAnalyticsAdapter {
    private final AbstractAd ad;

    public AdEventAnalyticsAdapter(AbstractAd ad) {
        this.ad = ad;
    }

    public void sendAdRequest() {
        send("ad_request", "");
    }

    public void sendAdLoaded(boolean reported) {
        send("ad_loaded", "reported=" + reported);
    }

    public void sendAdShow() {
        send("ad_show", "");
    }

    public void sendAdClick() {
        send("ad_click", "");
    }

    public void sendAdRewarded() {
        send("ad_rewarded", "");
    }

    public void sendAdError(String message) {
        send("ad_error", "message=" + message);
    }

    private void send(String event, String extra) {
        // Example: sendAdError("timeout") on a platform-50002 ad logs "event ad_error:
        // platform=AdMob, ... real_time=false message=timeout".
        AmberAdLog.info(String.format("event %s: platform=%s, type=%d, placement=%s, sdk_placement=%s, priority=%d, real_time=%b %s",
                event, AdPlatformNameGetter.getPlatformName(ad.getAdPlatformId()), ad.getAdType(),
                ad.getAmberPlacementId(), ad.getSdkPlacementId(), ad.getAdPriority(),
                ad.getAnalyticsParams().isRealTime(), extra));
    }
}
