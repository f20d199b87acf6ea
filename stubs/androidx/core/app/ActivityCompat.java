// Stand-in for androidx.core.app.ActivityCompat: activity helpers that work on every API level.
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

/**
 * Only this helper exists in this stub; the library class has many more, such as
 * requestPermissions.
 */
public class ActivityCompat {

    /** Whether the system would show a rationale for the permission; never before runtime permissions. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.shouldShowRequestPermissionRationale(permission);
    }
}
