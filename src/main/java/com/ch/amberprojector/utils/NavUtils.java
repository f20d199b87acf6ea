/*
 * Small navigation helpers that start the system app-details page, the permission dialog screen or
 * the cast device page from a given activity.
 */
package com.ch.amberprojector.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ch.amberprojector.ui.main.dlan.device.CastDeviceActivity;
import com.ch.amberprojector.ui.main.dlan.dialog.PermissionDialog;

public class NavUtils {

    /**
     * The system's details page of this app, where its permissions are switched on.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void showPermissionDialog(Activity activity) {
        // PermissionDialog is started as an activity, so it shows as its own screen over the
        // caller.
        activity.startActivity(new Intent(activity, PermissionDialog.class));
    }

    /**
     * The device page; from says which button led there.
     */
    public static void openCastPage(Activity activity, String from) {
        Intent intent = new Intent(activity, CastDeviceActivity.class);
        // The value goes under the same from_where key that AppLauncher.openAudios uses, where it
        // is "home".
        intent.putExtra("from_where", from);
        activity.startActivity(intent);
    }
}
