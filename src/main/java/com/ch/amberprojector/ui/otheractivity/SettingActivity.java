/*
 * Settings screen with a back button and one switch bound to the stored notification-cast
 * preference. The switch starts from the saved value, and each toggle writes the new value
 * straight back through AppPreferences.
 */
package com.ch.amberprojector.ui.otheractivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.preferences.AppPreferences;
import com.ch.amberprojector.utils.StatusBarUtils;

public class SettingActivity extends AbsActivity {

    private ImageView backButton;

    private SwitchCompat notificationSwitch;

    private void initViews() {
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        notificationSwitch = findViewById(R.id.switch_notification);
        // The saved state is applied before the listener is attached, so the initial setChecked
        // does not trigger a write.
        notificationSwitch.setChecked(AppPreferences.isNotificationCast(this));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPreferences.setNotificationCast(SettingActivity.this, isChecked);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        StatusBarUtils.setColor(this, Color.GRAY);

        // Runs after setContentView because every view it looks up lives in activity_setting.
        initViews();
    }
}
