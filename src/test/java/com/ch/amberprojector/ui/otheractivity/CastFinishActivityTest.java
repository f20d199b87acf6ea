package com.ch.amberprojector.ui.otheractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CastFinishActivityTest {

    @Test
    public void closeAndBackFinish() {
        CastFinishActivity activity = Robolectric.setupActivity(CastFinishActivity.class);
        activity.findViewById(R.id.icon_close).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing after the close
        // click.
        activity = Robolectric.setupActivity(CastFinishActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void actionReadsWholeOpensTheHomePageAndFinishes() {
        CastFinishActivity activity = Robolectric.setupActivity(CastFinishActivity.class);
        // NATIVE graphics mode gives real text layout, so a line count of 1 shows the label does
        // not wrap.
        assertEquals(1, ((TextView) activity.findViewById(R.id.todo)).getLineCount());
        activity.findViewById(R.id.todo).performClick();
        // getNextStartedActivity takes the intent the click started, so its target class and extra
        // can be checked.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("intent_from_finish", home.getStringExtra("intent_from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showEventOnEachResume() {
        // The log is shared across tests, so it is cleared before counting or earlier events would
        // inflate the numbers.
        ShadowLog.clear();
        ActivityController<CastFinishActivity> controller = Robolectric.buildActivity(CastFinishActivity.class).setup();
        assertEquals(1, InstructionsActivityTest.events("cast_finish_show"));
        // Pause then resume runs onResume again without recreating the activity, so the count
        // going from 1 to 2 ties the event to resume rather than create.
        controller.pause().resume();
        assertEquals(2, InstructionsActivityTest.events("cast_finish_show"));
    }
}
