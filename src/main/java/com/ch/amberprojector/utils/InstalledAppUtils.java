/*
 * Lists installed apps that have a launcher entry and declare the video category, giving each
 * one's label, package and icon for display.
 */
package com.ch.amberprojector.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.ch.amberprojector.bean.InstallBean;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppUtils {

    /**
     * The launchable installed apps whose category is video.
     */
    public static List<InstallBean> getInstalledApps(Context context) {
        List<InstallBean> apps = new ArrayList<>();
        // ApplicationInfo.category exists only from API 26, so older systems always get an empty
        // list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return apps;
        }
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher activities are resolved, not packages, so an app with two launcher entries in
        // the video category appears twice.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (app.category == ApplicationInfo.CATEGORY_VIDEO) {
                // loadLabel returns a CharSequence; valueOf turns it into plain text.
                apps.add(new InstallBean(String.valueOf(info.loadLabel(pm)), app.packageName, info.loadIcon(pm)));
            }
        }
        return apps;
    }
}
