package com.renrafen.lib.statistical.privacy;

// Stand-in for the privacy dialog's style hooks in the com.renrafen.lib library, written from the
// app's overrides. PrivacyManager lays the dialog out in its own plain style, then calls each hook
// with its view, so an override changes only what it sets. The colours are "#rrggbb" strings.

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PrivacyStyleControllerAdapter {

    /** The dialog's content view, whose background the hook may set. */
    public void onControllerBg(View contentView) {
    }

    /** The app name. */
    public void onControllerName(TextView textview) {
    }

    /** The app icon. */
    public void onControllerIcon(ImageView imageview) {
    }

    /** The privacy text, which holds the privacy policy link. */
    public void onControllerPrivacyInfo(TextView textview) {
    }

    /** The accept button. */
    public void onControllerAction(Button button) {
    }

    public String getPrivacyTextColor() {
        return "#424242";
    }

    public String getPrivacyTextURLColor() {
        return "#1e88e5";
    }
}
