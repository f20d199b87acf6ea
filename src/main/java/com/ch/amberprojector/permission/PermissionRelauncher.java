/*
 * Relaunches the activity after the user accepts a rationale, once the permission reads as
 * granted. Accepting records the first permission of the chain and starts a poll on the main
 * looper every 500 ms. Denial removes the pending poll. When the check passes, a new intent for
 * the activity's own class is started.
 */
package com.ch.amberprojector.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import arch.talent.permissions.Chain;
import arch.talent.permissions.PermissionsDog;
import arch.talent.permissions.RationaleCallbacks;

public class PermissionRelauncher implements RationaleCallbacks {

    private final Activity activity;
    private String permissionName;
    private final Handler handler;
    // Polls until the permission is granted, then relaunches the activity.
    private final Runnable checkPermissionTask = new Runnable() {
        @Override
        public void run() {
            // Clears any other queued copy so that at most one poll is pending at a time.
            handler.removeCallbacks(this);
            // An empty name skips the check and relaunches at once.
            if (!TextUtils.isEmpty(permissionName) &&
                    !PermissionsDog.hasPermission(activity, 0, permissionName)) {
                handler.postDelayed(this, 500);
                return;
            }
            Intent intent = new Intent(activity, activity.getClass());
            activity.startActivity(intent);
        }
    };

    public PermissionRelauncher(Activity activity) {
        this.activity = activity;
        // Bound to the main looper, so every poll and the startActivity call run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onRationaleAccepted(Chain chain) {
        // Only the first permission of the chain is watched; the others are never checked here.
        this.permissionName = chain.getPermissions()[0];
        // Removing before posting keeps a repeated acceptance from starting a second poll loop.
        handler.removeCallbacks(checkPermissionTask);
        handler.postDelayed(checkPermissionTask, 500);
    }

    @Override
    public void onRationaleDenied(Chain chain) {
        handler.removeCallbacks(checkPermissionTask);
    }
}
