/*
 * Swaps one view in a layout for another at the same place, taking over its position, size rules
 * and id.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

import android.view.View;
import android.view.ViewGroup;

public class ViewHolderHelper {

    /**
     * Puts replacement where oldView was, with its layout params and id. Does nothing when oldView
     * is missing or has no parent.
     */
    public static void replaceView(View oldView, View replacement) {
        if (oldView == null || replacement == null || !(oldView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) oldView.getParent();
        // The index is read before removal so the replacement lands at the same position among its
        // siblings. Giving it the old id keeps later findViewById calls for that id working.
        int index = parent.indexOfChild(oldView);
        replacement.setId(oldView.getId());
        parent.removeView(oldView);
        // replacement must not already have a parent, or addView throws. The old view's layout
        // params are reused as they are.
        parent.addView(replacement, index, oldView.getLayoutParams());
    }
}
