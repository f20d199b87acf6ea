/*
 * Supplies the permission library's UI: a rationale panel before a request and a settings guide
 * panel after one. Each is a dialog whose buttons move the chain on. A positive click continues
 * the flow by requesting the permission or opening the settings page, and any other button ends it
 * by cancelling the request or finishing the settings step. When ActivityUtils reports the
 * activity invalid, no dialog is shown and nothing is called on the dispatcher or SettingsBoost.
 */
package com.ch.amberprojector.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import arch.talent.permissions.Chain;
import arch.talent.permissions.proto.PermissionDispatcher;
import arch.talent.permissions.proto.PermissionUIFactory;
import arch.talent.permissions.proto.SettingsBoost;

import com.ch.amberprojector.utils.ActivityUtils;

public class DefaultPermissionUiFactory implements PermissionUIFactory {

    /**
     * Bit 1 of the chain flag selects the BluRayGuideDialog; otherwise the plain rationale dialog
     * is used. For example, flag 3 has bit 1 set and gets the guide dialog, while flag 2 does not.
     */
    @Override
    public void createShowRationPanel(Activity activity, PermissionDispatcher dispatcher, Chain chain) {
        Bundle bundle = chain.getRationaleBundle();
        int flag = chain.getFlag();
        if ((flag & 1) != 0) {
            if (!ActivityUtils.isActivityValid(activity)) {
                return;
            }
            BluRayGuideDialog dialog = new BluRayGuideDialog(activity, bundle);
            dialog.setClickListener((dialog1, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dispatcher.dispatchRequestPermission(chain);
                } else {
                    dispatcher.dispatchCancelRequestPermission(chain);
                }
            });
            dialog.show();
            return;
        }
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        PermissionRationaleDialog dialog = new PermissionRationaleDialog(activity);
        dialog.setArguments(bundle);
        // false makes the dialog fall back to the allow button and the rationale_ask message when
        // the bundle gives no text.
        dialog.setShowAgain(false);
        dialog.setFlag(flag);
        dialog.setClickListener((dialog1, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dispatcher.dispatchRequestPermission(chain);
            } else {
                dispatcher.dispatchCancelRequestPermission(chain);
            }
        });
        dialog.show();
    }

    /**
     * Uses the guide bundle rather than the rationale bundle, and showAgain true, so the default
     * texts become the go button and the rationale_ask_again message.
     */
    @Override
    public void createShowSettingsGuidePanel(Activity activity, SettingsBoost focusing, Chain chain) {
        Bundle bundle = chain.getGuideBundle();
        int flag = chain.getFlag();
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        PermissionRationaleDialog dialog = new PermissionRationaleDialog(activity);
        dialog.setArguments(bundle);
        dialog.setShowAgain(true);
        dialog.setFlag(flag);
        dialog.setClickListener((dialog1, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                focusing.goSettingsPage(chain);
            } else {
                focusing.finishSettingsBoost(chain);
            }
        });
        dialog.show();
    }
}
