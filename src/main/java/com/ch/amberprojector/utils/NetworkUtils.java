/*
 * Reads the connectivity state: whether any network is connected, and the name of the current
 * Wi-Fi.
 */
package com.ch.amberprojector.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The SSID of the current Wi-Fi without its quotes, or "" when there is none.
     */
    public static String getWifiName(Context context) {
        // The Wi-Fi service is taken from the application context, which is tied to the process
        // rather than to a screen.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // UNKNOWN_SSID is what the system reports when not on Wi-Fi or when the name is hidden
        // from the app.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // Example: "Home" with quotes becomes Home; an SSID reported without quotes is returned
        // unchanged.
        return info.getSSID().replace("\"", "");
    }
}
