/*
 * Full-screen activity shown as a dialog about storage access: the negative button just closes it,
 * and the positive one opens the app's settings page and then closes it.
 */
package com.ch.amberprojector.ui.main.dlan.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.utils.NavUtils;
import com.ch.amberprojector.utils.StatusBarUtils;

public class PermissionDialog extends AbsActivity {

    private TextView negativeButton, positiveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_permission_dialog);
        initViews();
    }

    private void initViews() {
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.openAppSettings(PermissionDialog.this);
                // Finishing right after starting settings keeps this dialog from still being open
                // when the user returns.
                finish();
            }
        });
    }
}
