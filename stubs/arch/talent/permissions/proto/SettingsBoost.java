package arch.talent.permissions.proto;

// Stand-in for PermissionsDog's settings boost (arch.talent.permissions): the settings-guide
// panel's answer.

import arch.talent.permissions.Chain;

public interface SettingsBoost {

    /** Opens the app's details page in the system settings; the result is checked on return. */
    void goSettingsPage(Chain chain);

    /** Reports the rationale and the permissions as denied. */
    void finishSettingsBoost(Chain chain);
}
