package arch.talent.permissions.proto;

// Stand-in for PermissionsDog's dispatcher (arch.talent.permissions): the rationale panel's answer.

import arch.talent.permissions.Chain;

public interface PermissionDispatcher {

    /** Asks the system, or opens the settings page of a permission the system has no prompt for. */
    void dispatchRequestPermission(Chain chain);

    /** Reports the rationale and the permissions as denied. */
    void dispatchCancelRequestPermission(Chain chain);
}
