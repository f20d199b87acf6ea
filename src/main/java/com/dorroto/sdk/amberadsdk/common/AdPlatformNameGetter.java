/*
 * Maps platform ids to readable names for logs and error text. Unknown ids, including the 0 that
 * AdError uses for no platform, fall back to "Platform" plus the number: 50020 gives
 * "Platform50020".
 */
package com.dorroto.sdk.amberadsdk.common;

/**
 * Names of the ad platforms, by platform id.
 */
public class AdPlatformNameGetter {

    public static String getPlatformName(int platformId) {
        switch (platformId) {
            case 50001:
                return "Facebook";
            case 50002:
                return "AdMob";
            case 50003:
                return "MoPub";
            case 50011:
                return "PubNative";
            case 50012:
                return "Smaato";
            case 50013:
                return "IronSource";
            case 50015:
                return "AppMonet";
            case 50019:
                return "ChartBoost";
            default:
                return "Platform" + platformId;
        }
    }
}
