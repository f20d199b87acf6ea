/*
 * Process-wide singleton that holds back shortcut actions until usage access is granted. A tap
 * made too early is stored with savePendingAction. A later runPendingAction replays it through a
 * view intent or AppLauncher. init must run before isReady or runPendingAction, since both read
 * the stored context.
 */
package com.ch.amberprojector.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import arch.talent.permissions.PermissionsDog;

/**
 * The app is ready once usage access is granted. A tap made before that is kept as a pending
 * action (1 url, 2 "albums" or "audios", 3 package name) and runs once the app is ready.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private Context context;
    private int pendingType;
    private String pendingValue;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // an activity alive.
        this.context = context.getApplicationContext();
    }

    public boolean isReady() {
        return PermissionsDog.hasPermission(context, 0, Manifest.permission.PACKAGE_USAGE_STATS);
    }

    /**
     * Only one action is kept: a second call replaces the first.
     */
    public void savePendingAction(int type, String value) {
        pendingType = type;
        pendingValue = value;
    }

    /**
     * Runs the kept action once, if there is one and the app is ready.
     */
    public void runPendingAction(Activity activity) {
        // A null value marks "nothing pending"; a type left over from an earlier run has no effect
        // on its own.
        if (pendingValue == null || !isReady()) {
            return;
        }
        String value = pendingValue;
        // Cleared before launching, so a repeat call, even one made from the launched screen,
        // cannot run the same action twice.
        pendingValue = null;
        if (pendingType == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (pendingType == 2) {
            // Any value other than "albums" opens the audio page.
            if (TextUtils.equals(value, "albums")) {
                AppLauncher.openAlbums(activity);
            } else {
                AppLauncher.openAudios(activity);
            }
        } else if (pendingType == 3) {
            AppLauncher.launchApp(activity, value);
        }
    }
}
