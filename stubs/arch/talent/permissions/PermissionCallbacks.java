package arch.talent.permissions;

// Stand-in for PermissionsDog's result callbacks (arch.talent.permissions).

import java.util.List;

public interface PermissionCallbacks {

    /** Some permissions are missing at the end of the request. */
    void onPermissionDenied(int requestCode, List<String> allPermissions, List<String> deniedPermissions);

    /** Some permissions are held at the end of the request; allGranted tells whether all are. */
    void onPermissionGranted(int requestCode, List<String> allPermissions, boolean allGranted);
}
