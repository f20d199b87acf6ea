/*
 * Tests InstructionsActivity. Back finishes it, the help string is shown exactly once, and a
 * native ad fills the ad frame once the main looper idles. An instructions_pv event must be logged
 * on every resume. The events helper counts statistics events in ShadowLog and is shared with
 * CastFinishActivityTest.
 */
package com.ch.amberprojector.ui.otheractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch.amberprojector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {

    /**
     * Counts log lines under tag StatisticalManager that contain the name between spaces, so
     * "cast_finish_show" does not also match a longer name such as "cast_finish_show_x".
     */
    static long events(String event) {
        return ShadowLog.getLogsForTag("StatisticalManager").stream()
                .filter(item -> item.msg.contains(" event " + event + " ")).count();
    }

    @Test
    public void backFinishes() {
        InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheHelpTextAndTheNativeAd() {
        InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
        ArrayList<View> help = new ArrayList<>();
        // The search runs over the whole decor view, so finding one match means the help text
        // appears once in the layout.
        activity.getWindow().getDecorView().findViewsWithText(help,
                activity.getString(R.string.instructions_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, help.size());

        // The ad view is added by posted work, so the looper is idled before the frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup adFrame = activity.findViewById(R.id.ad_frame);
        assertEquals(1, adFrame.getChildCount());
        TextView title = adFrame.findViewById(R.id.tv_ad_facebook_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Advertiser"));
    }

    @Test
    public void pageViewOnEachResume() {
        ShadowLog.clear();
        ActivityController<InstructionsActivity> controller = Robolectric.buildActivity(InstructionsActivity.class).setup();
        assertEquals(1, events("instructions_pv"));
        // Pause then resume runs onResume again on the same activity, so the count rises from 1 to
        // 2.
        controller.pause().resume();
        assertEquals(2, events("instructions_pv"));
    }
}
