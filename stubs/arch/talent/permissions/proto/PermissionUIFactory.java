package arch.talent.permissions.proto;

// Stand-in for PermissionsDog's panel factory (arch.talent.permissions): the app's panels, shown
// by a request chain. Registered with PermissionsDog.setPermissionUIFactory.

import android.app.Activity;

import arch.talent.permissions.Chain;

public interface PermissionUIFactory {

    /** Explains the request; the panel answers through the dispatcher. */
    void createShowRationPanel(Activity activity, PermissionDispatcher dispatcher, Chain chain);

    /** Shown when the system will no longer ask; the panel answers through the settings boost. */
    void createShowSettingsGuidePanel(Activity activity, SettingsBoost boost, Chain chain);
}
