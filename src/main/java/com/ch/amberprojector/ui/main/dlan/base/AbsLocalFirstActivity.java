/*
 * Adds a storage-permission gate to the cast screens: an overlay is shown on each resume while
 * WRITE_EXTERNAL_STORAGE is missing, with a button that asks for it. A grant reported to
 * onRequestPermissionsResult calls the subclass's onStoragePermissionGranted and hides the
 * overlay. A refusal with no rationale left opens the permission dialog. The launch source from
 * the intent is also kept for subclasses.
 */
package com.ch.amberprojector.ui.main.dlan.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ch.amberprojector.R;
import com.ch.amberprojector.permission.PermissionHelper;
import com.ch.amberprojector.utils.NavUtils;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class AbsLocalFirstActivity extends AbsDlanBaseActivity {

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView openSettingView;
    private View permissionLayout;
    public String fromWhere = "";

    public abstract void onStoragePermissionGranted();

    /**
     * A prior request combined with no rationale to show sends the user to the permission dialog
     * instead of asking again. Otherwise, on Android M and later, the request is sent with code 1,
     * which the result handler checks.
     */
    public void requestStoragePermission() {
        if (PermissionHelper.hasAskedStoragePermission(this)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            NavUtils.showPermissionDialog(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1);
            PermissionHelper.setAskedStoragePermission(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, so code reading fromWhere must allow
        // for null.
        fromWhere = getIntent().getStringExtra("from_where");
        permissionLayout = findViewById(R.id.permission_layout_parent);
        // Views are looked up after super.onCreate has set the layout. That layout must contain
        // open_setting, since its listener is set without a null check.
        openSettingView = findViewById(R.id.open_setting);
        openSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("gtf", "onRequestPermissionsResult: ");
        // Only results for request code 1 with at least one entry are handled; the permissions
        // parameter shadows the field of the same name.
        if (requestCode == 1 && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限请求成功处理
                onStoragePermissionGranted();
                if (permissionLayout != null) {
                    permissionLayout.setVisibility(View.GONE);
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // No rationale after a denial means the system will not prompt again, so settings
                // are the only route left.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    NavUtils.showPermissionDialog(this);
                }
            }
        }
    }

    /**
     * Rechecked on every resume, so the overlay reflects changes made in system settings while the
     * user was away; only its visibility changes here.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean result = EasyPermissions.hasPermissions(this, permissions);
        if (result) {
            if (permissionLayout != null) {
                permissionLayout.setVisibility(View.GONE);
            }
        } else {
            if (permissionLayout != null) {
                permissionLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
