/*
 * Checks the two permission panels: the settings guide that DefaultPermissionUiFactory builds from
 * a Chain's guide bundle, and BluRayGuideDialog with its animated switch. Usage access is set
 * through the shadow AppOpsManager. Time moves only when idle advances the paused main looper, so
 * delayed work runs at points the test chooses.
 */
package com.ch.amberprojector.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import arch.talent.permissions.Chain;
import arch.talent.permissions.PermissionsDog;

/**
 * The permission panels the App registers: the settings guide and the guide dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPanelsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up MainActivity.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void settingsGuideTextsFromTheChainThenSettingsPageAndRelaunchOnceGranted() {
        // Access starts denied, so the relauncher has a grant to wait for.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        Chain chain = PermissionsDog.getDefault().newChain(activity)
                .requestPermissions(Manifest.permission.PACKAGE_USAGE_STATS)
                .rationCallbacks(new PermissionRelauncher(activity)).build();
        // The panel reads the bundle when it is built, so keys are set before showGuide. The
        // negative label comes from the bundle, while the message and the positive label come from
        // resources.
        chain.getGuideBundle().putString("key_negative", "Later");
        Dialog guide = showGuide(chain);
        assertEquals(activity.getString(R.string.rationale_ask_again), text(guide, R.id.rationaleMessage));
        assertEquals(activity.getString(R.string.go), text(guide, R.id.positiveButton));
        assertEquals("Later", text(guide, R.id.negativeButton));

        // Not cancelable: only the way to the settings remains.
        chain.getGuideBundle().putBoolean("key_cancelable", false);
        // The cancelable flag only affects a newly built panel, so the shown one is closed and
        // another is made.
        guide.dismiss();
        guide = showGuide(chain);
        assertEquals(View.GONE, guide.findViewById(R.id.negativeButton).getVisibility());
        guide.findViewById(R.id.positiveButton).performClick();
        assertFalse(guide.isShowing());
        // The positive click closes the panel and opens this app's details page in the system
        // settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // After the grant, 600 ms of looper time is enough for the chain's PermissionRelauncher to
        // start MainActivity again.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        idle(600);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluRayGuideFlipsItsSwitchAndReportsTheButton() {
        Bundle bundle = new Bundle();
        bundle.putString("key_rationale", "Turn on usage access");
        // A one-element array lets the lambda write the clicked button back, since a plain local
        // would have to be effectively final.
        int[] answer = {0};
        BluRayGuideDialog guide = new BluRayGuideDialog(activity, bundle);
        guide.setClickListener((dialog, which) -> answer[0] = which);
        guide.show();
        assertEquals("Turn on usage access", text(guide, R.id.tv_guide_content));
        CompoundButton toggle = guide.findViewById(R.id.bluray_switchcompat);
        // The switch's start state is not fixed. The test only requires that it has changed after
        // 1 s and is back after 2 s more.
        boolean first = toggle.isChecked();
        idle(1000);
        assertTrue(toggle.isChecked() != first);
        idle(2000);
        assertEquals(first, toggle.isChecked());

        guide.findViewById(R.id.positiveButton).performClick();
        // The listener receives DialogInterface.BUTTON_POSITIVE, and the dialog closes itself
        // after reporting.
        assertEquals(DialogInterface.BUTTON_POSITIVE, answer[0]);
        assertFalse(guide.isShowing());
    }

    private Dialog showGuide(Chain chain) {
        // The factory shows the panel instead of returning it, so the latest dialog the shadow
        // recorded is taken.
        new DefaultPermissionUiFactory().createShowSettingsGuidePanel(activity, PermissionsDog.getDefault(), chain);
        return ShadowDialog.getLatestDialog();
    }

    private void setUsageAccess(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), activity.getPackageName(), mode);
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within the span, moving the looper clock
        // forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
