/*
 * Tests SettingActivity. Back finishes it. The notification switch starts from
 * AppPreferences.isNotificationCast and writes every toggle back at once, so a new activity reads
 * the stored value.
 */
package com.ch.amberprojector.ui.otheractivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.ch.amberprojector.R;
import com.ch.amberprojector.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void backFinishes() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationSwitchStartsFromPreferencesAndSavesEachToggle() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        SwitchCompat notification = activity.findViewById(R.id.switch_notification);
        // In a fresh test environment the preference starts on.
        assertTrue(notification.isChecked());

        notification.performClick();
        assertFalse(AppPreferences.isNotificationCast(activity));
        // A second activity reads the stored value, showing the change was saved and not just held
        // by the first switch.
        assertFalse(((SwitchCompat) Robolectric.setupActivity(SettingActivity.class)
                .findViewById(R.id.switch_notification)).isChecked());

        // Toggling back gives true again, so the save runs on every click, not only the first.
        notification.performClick();
        assertTrue(AppPreferences.isNotificationCast(activity));
    }
}
