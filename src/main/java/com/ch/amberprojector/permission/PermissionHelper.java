/*
 * A one-way flag in the app's shared preferences. It stays false until setAskedStoragePermission
 * stores true, and nothing here resets it.
 */
package com.ch.amberprojector.permission;

import android.content.Context;

import com.ch.amberprojector.preferences.AppPreferences;

/**
 * Remembers that the storage permission was asked for once.
 */
public class PermissionHelper {

    public static boolean hasAskedStoragePermission(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("has_asked_storage_permission", false);
    }

    public static void setAskedStoragePermission(Context context) {
        // apply() writes to disk in the background, but a read right after already sees true.
        AppPreferences.getPreferences(context).edit()
                .putBoolean("has_asked_storage_permission", true)
                .apply();
    }
}
