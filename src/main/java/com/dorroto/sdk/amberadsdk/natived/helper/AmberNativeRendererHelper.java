/*
 * Null-tolerant setters for filling a native layout, because the app's layout may leave out any
 * view the binder names.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

import android.widget.TextView;

public class AmberNativeRendererHelper {

    /**
     * Puts an ad text into a view of the layout; a missing view is skipped.
     */
    public static void addTextView(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
