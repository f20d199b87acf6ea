package arch.talent.permissions;

// Stand-in for PermissionsDog (arch.talent.permissions), a permission library, written from the
// app's calls: checks permissions (PACKAGE_USAGE_STATS through its app-op) and builds request
// chains, which show the registered PermissionUIFactory's panels. It is also the dispatcher and
// settings boost those panels answer through.

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import arch.talent.permissions.proto.PermissionDispatcher;
import arch.talent.permissions.proto.PermissionUIFactory;
import arch.talent.permissions.proto.SettingsBoost;

public class PermissionsDog implements PermissionDispatcher, SettingsBoost {

    private static final PermissionsDog DEFAULT = new PermissionsDog();
    private PermissionUIFactory uiFactory;

    public static PermissionsDog getDefault() {
        return DEFAULT;
    }

    /** Registers the panels that requests show. Without a factory a request asks at once. */
    public PermissionsDog setPermissionUIFactory(PermissionUIFactory factory) {
        uiFactory = factory;
        return this;
    }

    PermissionUIFactory getPermissionUIFactory() {
        return uiFactory;
    }

    /** True when every permission is held. No bit of the flag changes the check. */
    public static boolean hasPermission(Context context, int flag, String... permissions) {
        for (String permission : permissions) {
            boolean granted = context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        context.getPackageName());
                // The default mode leaves the answer to the permission itself.
                granted = mode == AppOpsManager.MODE_DEFAULT ? granted : mode == AppOpsManager.MODE_ALLOWED;
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public Chain.Builder newChain(Activity activity) {
        return new Chain.Builder(this, activity);
    }

    @Override
    public void dispatchRequestPermission(Chain chain) {
        chain.ask();
    }

    @Override
    public void dispatchCancelRequestPermission(Chain chain) {
        chain.decline();
    }

    @Override
    public void goSettingsPage(Chain chain) {
        chain.openSettings(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", chain.activity.getPackageName(), null)));
    }

    @Override
    public void finishSettingsBoost(Chain chain) {
        chain.decline();
    }
}
