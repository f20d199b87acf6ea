/*
 * Tests CastFinishFullActivity's ads. After startup and a main-looper idle, the ad frame holds one
 * native ad view whose title starts with "Advertiser". Closing finishes the activity and then
 * shows an interstitial dialog, but with no active network back only finishes it. startAndLoad is
 * the shared entry for every test, and interstitialText reads the text of the dialog that was
 * shown.
 */
package com.ch.amberprojector.ui.otheractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch.amberprojector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CastFinishFullActivityTest {

    private static CastFinishFullActivity startAndLoad() {
        CastFinishFullActivity activity = Robolectric.setupActivity(CastFinishFullActivity.class);
        // Idling the main looper runs work posted during startup, so the ad frame is filled before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String interstitialText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The interstitial is a Dialog whose content root's first child is a TextView, and its
        // text names the placement.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void closeFinishesThenShowsTheInterstitial() {
        CastFinishFullActivity activity = startAndLoad();
        activity.findViewById(R.id.image_close).performClick();
        assertTrue(activity.isFinishing());
        // The expected text is "Ad", a newline, then the placement name, checked after finishing
        // has begun.
        assertEquals("Ad\nfb_cast_end_interstitial", interstitialText());
    }

    @Test
    public void noInterstitialOffline() {
        CastFinishFullActivity offline = startAndLoad();
        // The network is removed only after loading, so only the show step sees the device as
        // offline.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        // Null means no dialog was created at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showsTheNativeAd() {
        ViewGroup adFrame = startAndLoad().findViewById(R.id.ad_frame);
        assertEquals(1, adFrame.getChildCount());
        TextView title = adFrame.findViewById(R.id.tv_ad_facebook_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Advertiser"));
    }
}
