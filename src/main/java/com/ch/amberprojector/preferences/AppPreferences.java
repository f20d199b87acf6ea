/*
 * Static helpers over the private "base_preference" SharedPreferences file, each opening it again
 * from the given context. Writes use apply(), so a new value is visible in memory at once and is
 * written to disk in the background. Besides plain flags and counters, the file keeps timestamps
 * under caller-given keys for two-hour throttling. It also keeps a space-separated list of Wi-Fi
 * names for matching the current network.
 */
package com.ch.amberprojector.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ch.amberprojector.utils.NetworkUtils;

public class AppPreferences {

    public static void saveFirstOpenTime(Context context, long time) {
        getPreferences(context).edit()
                .putLong("first_open_time", time)
                .apply();
    }

    public static void saveNotificationChannelCode(Context context, int channelCode) {
        getPreferences(context).edit()
                .putInt("NOTIFICATION_CHANNEL_CODE", channelCode)
                .apply();
    }

    public static int getFirstInstallVersion(Context context) {
        return getPreferences(context).getInt("key_first_install_version", 0);
    }

    /**
     * Returns a boxed Long, which is 0 when no time was ever saved.
     */
    public static Long getFirstOpenTime(Context context) {
        return getPreferences(context).getLong("first_open_time", 0L);
    }

    public static int getNotificationChannelCode(Context context) {
        return getPreferences(context).getInt("NOTIFICATION_CHANNEL_CODE", 0);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("base_preference",
                Context.MODE_PRIVATE);
    }

    public static boolean isUsageDialogShown(Context context) {
        return getPreferences(context).getBoolean("has_showed_permission", false);
    }

    /**
     * A time that was never saved reads as 0, which counts as even.
     */
    public static boolean isFirstOpenTimeEven(Context context) {
        return getPreferences(context).getLong("first_open_time", 0L) % 2 == 0;
    }

    public static void setUsageDialogShown(Context context) {
        getPreferences(context).edit()
                .putBoolean("has_showed_permission", true)
                .apply();
    }

    public static void saveFirstInstallVersion(Context context, int version) {
        getPreferences(context).edit().putInt("key_first_install_version", version).apply();
    }

    public static boolean isNotificationCast(Context context) {
        // Reads as true until something is saved under the key.
        return getPreferences(context).getBoolean("notification_cast", true);
    }

    /**
     * Two hours is 7,200,000 ms. A key that was never saved reads as 0, so the first check is
     * true; a key saved at time T turns true again at T + 7,200,000.
     */
    public static boolean isIntervalElapsed(Context context, String key) {
        long last = getPreferences(context).getLong(key, 0);
        return System.currentTimeMillis() - last >= 2 * 60 * 60 * 1000;
    }

    public static void setNotificationCast(Context context, boolean visible) {
        getPreferences(context).edit()
                .putBoolean("notification_cast", visible)
                .apply();
    }

    public static void addWifiConnect(Context context, String wifiName) {
        if (!TextUtils.isEmpty(wifiName)) {
            String connects = getPreferences(context).getString("wifi_connect", "");
            // Each name is appended with a trailing space, so "Home" then "Cafe" gives "Home Cafe
            // ". Adding the same name twice stores it twice.
            connects += wifiName + " ";
            getPreferences(context).edit()
                    .putString("wifi_connect", connects)
                    .apply();
        }
    }

    public static void saveTimestamp(Context context, String key) {
        getPreferences(context).edit()
                .putLong(key, System.currentTimeMillis())
                .apply();
    }

    public static boolean isWifiConnected(Context context) {
        // Returns false when no current name is available, before the stored list is read.
        String wifiName = NetworkUtils.getWifiName(context);
        if (TextUtils.isEmpty(wifiName)) {
            return false;
        }
        String connects = getPreferences(context).getString("wifi_connect", "");
        // Matches whole stored names: "Home" does not match a stored "Home5G ". An empty current
        // name was already rejected above.
        return (" " + connects).contains(" " + wifiName + " ");
    }
}
