package arch.talent.permissions;

// Stand-in for PermissionsDog's rationale callbacks (arch.talent.permissions).

public interface RationaleCallbacks {

    /** The user agreed to grant the permissions on a system settings page, which is now opening. */
    void onRationaleAccepted(Chain chain);

    /** The user declined the rationale or the settings guide. */
    void onRationaleDenied(Chain chain);
}
