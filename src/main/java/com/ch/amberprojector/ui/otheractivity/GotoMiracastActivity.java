/*
 * A screen with no UI of its own that forwards to a system settings page and closes at once.
 */
package com.ch.amberprojector.ui.otheractivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.ch.amberprojector.base.AbsActivity;

/**
 * Sends the user to the system's cast (Miracast) settings, or to the wireless settings where the
 * system has no cast page.
 */
public class GotoMiracastActivity extends AbsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Some systems have no handler for ACTION_CAST_SETTINGS; there startActivity throws
            // ActivityNotFoundException and the wireless page opens instead.
            startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
        // finish runs after either start, so pressing back in settings skips this empty screen.
        finish();
    }
}
