package pub.devrel.easypermissions;

// Stand-in for EasyPermissions (pub.devrel:easypermissions), written from the app's calls: checks
// runtime permissions, asks the system for them (after a rationale dialog when the system says
// one is due) and hands the system's answer to the receivers that implement PermissionCallbacks.

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        /** The activity's own result method, which forwards to onRequestPermissionsResult below. */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkPermission(perm, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer reaches the host's onRequestPermissionsResult: the system's, or all granted when
     * nothing is missing, or all denied when the rationale dialog is cancelled.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host, perms)) {
            host.onRequestPermissionsResult(requestCode, perms, results(perms, PackageManager.PERMISSION_GRANTED));
            return;
        }
        boolean rationaleDue = false;
        for (String perm : perms) {
            rationaleDue |= host.shouldShowRequestPermissionRationale(perm);
        }
        if (!rationaleDue) {
            host.requestPermissions(perms, requestCode);
            return;
        }
        // On cancel, EasyPermissions itself calls onPermissionsDenied directly, but this stub
        // sends all-denied results through the host's onRequestPermissionsResult instead.
        new AlertDialog.Builder(host)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> host.requestPermissions(perms, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> host.onRequestPermissionsResult(
                        requestCode, perms, results(perms, PackageManager.PERMISSION_DENIED)))
                .show();
    }

    private static int[] results(String[] perms, int result) {
        int[] results = new int[perms.length];
        Arrays.fill(results, result);
        return results;
    }

    /** Granted permissions go to onPermissionsGranted, denied ones to onPermissionsDenied. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // When every permission is granted, EasyPermissions also runs the receivers'
        // @AfterPermissionGranted methods for this request code, which this stub never does.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
