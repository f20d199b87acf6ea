package arch.talent.permissions;

// Stand-in for PermissionsDog's request chain (arch.talent.permissions): one request's
// permissions, callbacks and panel texts. request() reports at once when all are held; otherwise
// it shows the rationale panel (or asks at once without one), asks the system or opens a settings
// page, and reports to the PermissionCallbacks what is held at the end.

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import arch.talent.permissions.proto.PermissionUIFactory;

public class Chain {

    static final int REQUEST_CODE = 0x5D06;

    private final PermissionsDog dog;
    final Activity activity;
    private final String[] permissions;
    private final RationaleCallbacks rationaleCallbacks;
    private final PermissionCallbacks callbacks;
    private final Bundle rationaleBundle = new Bundle();
    private final Bundle guideBundle = new Bundle();
    private ChainFragment fragment;

    private Chain(Builder builder) {
        dog = builder.dog;
        activity = builder.activity;
        permissions = builder.permissions;
        rationaleCallbacks = builder.rationaleCallbacks;
        callbacks = builder.callbacks;
    }

    /** Texts of the rationale panel (key_rationale, key_positive, key_negative); empty unless put. */
    public Bundle getRationaleBundle() {
        return rationaleBundle;
    }

    /** Texts of the settings-guide panel, the same keys. */
    public Bundle getGuideBundle() {
        return guideBundle;
    }

    /** Panel options for the factory (bit 0: a guide panel). The builder sets none, so it is 0. */
    public int getFlag() {
        return 0;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void request() {
        PermissionUIFactory factory = dog.getPermissionUIFactory();
        if (PermissionsDog.hasPermission(activity, getFlag(), permissions)) {
            report();
        } else if (factory != null) {
            factory.createShowRationPanel(activity, dog, this);
        } else {
            ask();
        }
    }

    /** The system has no prompt for PACKAGE_USAGE_STATS: the user grants it on the usage-access page. */
    void ask() {
        if (Arrays.asList(permissions).contains(Manifest.permission.PACKAGE_USAGE_STATS)) {
            openSettings(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else {
            attach().requestPermissions(permissions, REQUEST_CODE);
        }
    }

    void decline() {
        if (rationaleCallbacks != null) {
            rationaleCallbacks.onRationaleDenied(this);
        }
        report();
    }

    /** What is held is reported when the activity resumes. */
    void openSettings(Intent settings) {
        if (rationaleCallbacks != null) {
            rationaleCallbacks.onRationaleAccepted(this);
        }
        attach().waitingForReturn = true;
        activity.startActivity(settings);
    }

    /** A denied permission with no rationale due will not be asked for again: guide to settings. */
    void onSystemAnswer() {
        PermissionUIFactory factory = dog.getPermissionUIFactory();
        for (String permission : permissions) {
            if (factory != null && !PermissionsDog.hasPermission(activity, getFlag(), permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                factory.createShowSettingsGuidePanel(activity, dog, this);
                return;
            }
        }
        report();
    }

    void report() {
        if (fragment != null) {
            activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
        }
        List<String> all = Arrays.asList(permissions);
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionsDog.hasPermission(activity, getFlag(), permission)) {
                denied.add(permission);
            }
        }
        if (callbacks != null && denied.size() < all.size()) {
            callbacks.onPermissionGranted(REQUEST_CODE, all, denied.isEmpty());
        }
        if (callbacks != null && !denied.isEmpty()) {
            callbacks.onPermissionDenied(REQUEST_CODE, all, denied);
        }
    }

    private ChainFragment attach() {
        if (fragment == null) {
            fragment = new ChainFragment();
            fragment.chain = this;
            activity.getFragmentManager().beginTransaction().add(fragment, "permissions_dog").commitAllowingStateLoss();
            activity.getFragmentManager().executePendingTransactions();
        }
        return fragment;
    }

    public static class Builder {

        private final PermissionsDog dog;
        private final Activity activity;
        private String[] permissions = new String[0];
        private RationaleCallbacks rationaleCallbacks;
        private PermissionCallbacks callbacks;

        Builder(PermissionsDog dog, Activity activity) {
            this.dog = dog;
            this.activity = activity;
        }

        public Builder requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder rationCallbacks(RationaleCallbacks rationaleCallbacks) {
            this.rationaleCallbacks = rationaleCallbacks;
            return this;
        }

        public Builder callback(PermissionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Chain build() {
            return new Chain(this);
        }
    }
}
