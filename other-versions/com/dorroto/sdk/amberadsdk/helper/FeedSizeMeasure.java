/*
 * Converts a feed media template to a pixel height by picking a fixed dp value per template and
 * scaling it by the system display metrics.
 */
package com.dorroto.sdk.amberadsdk.helper;

import android.content.res.Resources;
import android.util.TypedValue;

import com.dorroto.sdk.amberadsdk.feed.base.FeedMediaTemplate;

public final class FeedSizeMeasure {

    public static float measure(FeedMediaTemplate template) {
        return dpToPx(templateHeightDp(template));
    }

    private static int templateHeightDp(FeedMediaTemplate template) {
        // Stays 0 for any template not listed, since the switch has no default; a null template
        // throws NullPointerException at the switch.
        int height = 0;
        switch (template) {
            case HORIZONTAL_VIDEO:
                height = 90;
                break;
            case THREE_IMAGE:
                height = 90;
                break;
            case T_TEXT_B_IMAGE:
                height = 90;
                break;
            case L_TEXT_R_IMAGE:
                height = 32;
                break;
            case L_IMAGE_R_TEXT:
                height = 32;
                break;
            case T_TEXT_B_IMAGE_OVERLAY:
                height = 60;
                break;
            case TEXT_OVERLAY_IMAGE:
                height = 16;
                break;
            case T_TEXT_B_IMAGE_EXTRA:
                height = 90;
                break;
        }

        return height;
    }

    private static float dpToPx(int dp) {
        // Uses the system resources' display metrics rather than a Context's; at density 2.0,
        // THREE_IMAGE gives 90 dp, which becomes 180.0 px.
        return (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem()
                .getDisplayMetrics());
    }

}
