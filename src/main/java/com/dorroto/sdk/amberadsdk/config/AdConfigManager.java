/*
 * A process-wide singleton reads the asset JSON once into a Gson-bound AdConfig and answers
 * lookups from it. getAdChain calls init itself, so the first chain lookup loads the file.
 * getPlatformAppId does not, and returns "" until something has called init. The config reference
 * is volatile and replaced whole, so each reader takes one snapshot.
 */
package com.dorroto.sdk.amberadsdk.config;

import android.content.Context;

import androidx.annotation.Keep;

import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The ad config shipped in the app's assets (amber_ad_config.json): the app id it is for, each
 * platform's SDK app id by platform id, and each placement's ad chain.
 */
public class AdConfigManager {
    private static final String CONFIG_ASSET = "amber_ad_config.json";
    private static final AdConfigManager instance = new AdConfigManager();
    private volatile AdConfig config;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Reads the config; a missing or broken one leaves every chain empty.
     */
    public synchronized void init(Context context) {
        // Only a successful read sets config, so after a failure every later call tries and logs
        // again.
        if (config != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), "UTF-8")) {
            config = new Gson().fromJson(reader, AdConfig.class);
        } catch (Exception e) {
            AmberAdLog.e("AdConfigManager: cannot read " + CONFIG_ASSET + ": " + e);
        }
    }

    /**
     * The chain of amberPlacementId, best priority first; empty when the config has none for it or
     * is for another app.
     */
    public List<AdData> getAdChain(Context context, String amberAppId, String amberPlacementId) {
        init(context);
        List<AdData> chain = new ArrayList<>();
        // A single read, so the checks and the lookup below all see the same config.
        AdConfig current = config;
        // The config must be for exactly this app; a null amberAppId never matches.
        if (current != null && current.placements != null && current.appId != null
                && current.appId.equals(amberAppId) && current.placements.get(amberPlacementId) != null) {
            // Copied into a new list so that the sort below leaves the config's own list in its
            // order.
            chain.addAll(current.placements.get(amberPlacementId));
        }
        // Ascending, so priority 0 comes first. The sort is stable, so equal priorities keep
        // config order: "2","0","x" sorts to 0, x, 2, because "x" parses to 0.
        Collections.sort(chain, new Comparator<AdData>() {
            @Override
            public int compare(AdData a, AdData b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        return chain;
    }

    /**
     * The SDK app id the config gives the platform, or "".
     */
    public String getPlatformAppId(int platformId) {
        AdConfig current = config;
        // JSON object keys are strings, so the id is looked up as text: 50015 becomes "50015".
        String appId = current == null || current.platformAppIds == null ? null
                : current.platformAppIds.get(String.valueOf(platformId));
        return appId == null ? "" : appId;
    }

    public String getAppMonetAppId() {
        return getPlatformAppId(50015);
    }

    @Keep
    private static class AdConfig {
        @SerializedName("app_id") String appId;

        @SerializedName("platform_app_ids") Map<String, String> platformAppIds;

        @SerializedName("placements") Map<String, List<AdData>> placements;
    }
}
