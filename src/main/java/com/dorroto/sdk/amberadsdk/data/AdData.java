/*
 * Gson-bound chain entry. Its numeric fields are kept as text and parsed on each getter call, and
 * its ids come back as "" when absent. BaseAdManger uses the request type to split parallel from
 * serial, AdConfigManager sorts by priority, and AdFactory reads the platform and the type.
 */
package com.dorroto.sdk.amberadsdk.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a placement's ad chain in the ad config.
 */
@Keep
public class AdData {

    /**
     * Numbers are stored as raw strings and parsed on each read, so non-numeric text never fails
     * deserialization.
     */
    @SerializedName("platform_id") private String platformId;

    /**
     * 1 native, 2 banner, 3 interstitial.
     */
    @SerializedName("ad_type") private String adType;

    @SerializedName("sdk_app_id") private String sdkAppId;

    @SerializedName("sdk_placement_id") private String sdkPlacementId;

    /**
     * 2 timed, 3 replace and 4 best priority load in parallel; any other serially.
     */
    @SerializedName("request_type") private String requestType;

    /**
     * 0 is best.
     */
    @SerializedName("priority") private String priority;

    public int getPlatformId() {
        return parseInt(platformId);
    }

    public int getAdType() {
        return parseInt(adType);
    }

    public String getSdkAppId() {
        return sdkAppId == null ? "" : sdkAppId;
    }

    public String getSdkPlacementId() {
        return sdkPlacementId == null ? "" : sdkPlacementId;
    }

    public int getRequestType() {
        return parseInt(requestType);
    }

    public int getPriority() {
        return parseInt(priority);
    }

    /**
     * Trims first. " 3 " gives 3; null, "" and "1.5" all give 0, so a missing priority ranks as
     * best.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            // Missing or malformed value falls back to 0
            return 0;
        }
    }
}
