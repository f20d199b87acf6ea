/*
 * Exercises the DLNA screens (audio list, album pager, cast-device page and storage permission
 * dialog) against a renderer started by CastTestSupport. Before each test it writes two small
 * audio files and three 4×4 PNGs to temp files and lists them through MediaStoreRows. Screens are
 * opened from the intents AppLauncher starts from a plain host activity. Every screen goes through
 * open so tearDown can destroy it before the renderer stops and the purchase flag is reset.
 */
package com.ch.amberprojector.ui.main.dlan;

import static com.ch.amberprojector.media.MediaStoreRows.AUDIOS;
import static com.ch.amberprojector.media.MediaStoreRows.PICTURES;

import static com.ch.amberprojector.cast.CastTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.ads.AdManager;
import com.ch.amberprojector.billing.BillingManager;
import com.ch.amberprojector.cast.CastTestSupport;
import com.ch.amberprojector.media.MediaStoreRows;
import com.ch.amberprojector.event.PlaybackEvent;
import com.ch.amberprojector.stub.dlna.MediaRendererStandIn;
import com.ch.amberprojector.ui.main.dlan.audio.AudioDetailActivity;
import com.ch.amberprojector.ui.main.dlan.device.CastDeviceActivity;
import com.ch.amberprojector.ui.main.dlan.dialog.PermissionDialog;
import com.ch.amberprojector.ui.main.dlan.picture.PictureItemActivityAbs;
import com.ch.amberprojector.utils.AppLauncher;
import com.ch.amberprojector.utils.DlanHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlanScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen opened by open, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MediaRendererStandIn renderer;
    /**
     * A plain activity used only as the context AppLauncher starts screens from; its
     * started-activity queue yields their intents.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        MediaStoreRows.install();
        for (String title : new String[]{"Song A", "Song B"}) {
            // Each file's content is its own title, so a fetch through the server can be checked
            // against it.
            File file = File.createTempFile(title, ".mp3");
            Files.write(file.toPath(), title.getBytes(StandardCharsets.UTF_8));
            AUDIOS.add(new String[]{file.getAbsolutePath(), title});
        }
        for (String title : new String[]{"Beach", "Hill", "Town"}) {
            File file = File.createTempFile(title, ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real PNG, so the album page has an image to decode.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PICTURES.add(new String[]{file.getAbsolutePath(), title});
        }
        renderer = CastTestSupport.startRenderer();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Started and resumed; destroyed after the test, so no screen outlives it on the event bus. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        // Stopped only after the screens are destroyed. The purchase flag lives in a singleton and
        // would leak into later tests.
        renderer.stop();
        BillingManager.getInstance().setPurchased(false);
    }

    private AudioDetailActivity openAudios() {
        AppLauncher.openAudios(home);
        // The intent AppLauncher started is used to open the screen itself.
        return open(AudioDetailActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private PictureItemActivityAbs openAlbums() {
        AppLauncher.openAlbums(home);
        return open(PictureItemActivityAbs.class, shadowOf(home).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String served(List<String[]> rows, int index) {
        // The expected URL is the server root plus the file path, percent-encoded except for
        // slashes. For example, a space in "Song B" becomes %20.
        return DlanHelper.getInstance().getServerUrl() + Uri.encode(rows.get(index)[0], "/");
    }

    @Test
    public void audiosListFilesWithFooterAndLogThePageView() {
        // With storage granted, the permission gate stays hidden.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioDetailActivity activity = openAudios();
        assertEquals("Audios", text(activity, R.id.toolbar_title));
        assertEquals(View.GONE, activity.findViewById(R.id.permission_layout_parent).getVisibility());
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        // Two songs plus a footer row make three children.
        assertEquals(3, list.getChildCount());
        assertEquals("Song B", ((TextView) list.getChildAt(1).findViewById(R.id.audio_title)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("StatisticalManager").stream()
                .anyMatch(log -> log.msg.contains("audios_list_pv") && log.msg.contains("{from=home}")));
    }

    @Test
    public void storageGateAsksThenSendsToThePermissionDialogAndReloadsOnGrant() {
        // Starts with no audio rows, so after the grant the one added row plus the footer makes
        // two children.
        AUDIOS.clear();
        AudioDetailActivity activity = openAudios();
        View gate = activity.findViewById(R.id.permission_layout_parent);
        assertEquals(View.VISIBLE, gate.getVisibility());
        activity.findViewById(R.id.open_setting).performClick();
        // The storage request uses code 1, which the results below are delivered with.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial sends the user to PermissionDialog.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(PermissionDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Asked before and no rationale allowed: the system would not prompt again.
        activity.findViewById(R.id.open_setting).performClick();
        assertEquals(PermissionDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Added before the grant result, so the reload the grant triggers picks it up.
        AUDIOS.add(new String[]{"/music/late.mp3", "Late"});
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, gate.getVisibility());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void tapPlaysTheAudioOnTheConnectedDevice() throws Exception {
        // Connected before the page opens, so a tap plays at once without the cast page.
        CastTestSupport.connectRenderer();
        AudioDetailActivity activity = openAudios();
        ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        await(() -> "PLAYING".equals(renderer.getState()));
        assertEquals(served(AUDIOS, 1), renderer.getUri());
        // The file's name has a space: the device still fetches it.
        try (InputStream in = new URL(renderer.getUri()).openStream()) {
            assertEquals("Song B", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(renderer.getMetadata().contains("object.item.audioItem"));
        // With a device connected, the tap starts no other page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapWithoutDeviceOpensTheCastPageAndPlaysTheKeptItemOnceConnected() throws Exception {
        AudioDetailActivity activity = openAudios();
        ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Without a device, the tap opens the cast page tagged "audio_page" and keeps the tapped
        // item.
        Intent castPage = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio_page", castPage.getStringExtra("from_where"));
        CastDeviceActivity cast = open(CastDeviceActivity.class, castPage);
        ViewGroup devices = cast.findViewById(R.id.device_list);
        await(() -> devices.getChildCount() == 1);
        assertEquals("Living room TV", ((TextView) devices.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        devices.getChildAt(0).performClick();
        assertTrue(cast.isFinishing());
        // Choosing the device plays the kept item, which the renderer records as two actions.
        await(() -> renderer.getActions().size() == 2);
        assertEquals(served(AUDIOS, 0), renderer.getUri());

        // After the event is posted, the next tap plays on the connected device, adding two
        // actions for four in all.
        EventBus.getDefault().post(new PlaybackEvent(true));
        ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        await(() -> served(AUDIOS, 1).equals(renderer.getUri()) && "PLAYING".equals(renderer.getState()));
        assertEquals(4, renderer.getActions().size());
    }

    @Test
    public void castPageLeftAndReopenedAtOnceListsEachDeviceOnce() throws Exception {
        // A 1 s answer delay makes the left page's search answer arrive while the new page is
        // already searching.
        renderer.setAnswerDelay(1000);
        Intent castPage = new Intent(app, CastDeviceActivity.class);
        CastDeviceActivity left = open(CastDeviceActivity.class, castPage);
        // Back closes the first page while its search is still pending.
        left.findViewById(R.id.image_back).performClick();
        CastDeviceActivity cast = open(CastDeviceActivity.class, castPage);
        ViewGroup devices = cast.findViewById(R.id.device_list);
        // The left page's search answers first, then the new one's; the search ends 3 s later.
        await(() -> devices.getChildCount() > 0);
        await(() -> text(cast, R.id.search_state).equals(app.getString(R.string.tap_device)));
        // Both answers have arrived, yet the device is listed once.
        assertEquals(1, devices.getChildCount());
    }

    @Test
    public void toolbarCastOpensTheCastPage() {
        PictureItemActivityAbs activity = openAlbums();
        activity.findViewById(R.id.toolbar_cast).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastDeviceActivity.class.getName(), intent.getComponent().getClassName());
        // The toolbar button tags the cast page with "btn_cast".
        assertEquals("btn_cast", intent.getStringExtra("from_where"));
    }

    private static void swipe(Activity activity, float dx) {
        View image = activity.findViewById(R.id.imageView);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // The down point starts half a swipe before the centre, so the gesture is centred on the
        // image. With dx = -150 the finger goes down at centre + 75 and lifts at centre - 75.
        float x = at[0] + image.getWidth() / 2f - dx / 2, y = at[1] + image.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifts 10 ms after the down, with no move events between.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * Native graphics mode, so the PNG decodes into a real drawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumsShowTheFirstPictureAndCastEachShownOne() throws Exception {
        CastTestSupport.connectRenderer();
        PictureItemActivityAbs activity = openAlbums();
        assertEquals("Beach", text(activity, R.id.toolbar_title));
        assertTrue(((ImageView) activity.findViewById(R.id.imageView)).getDrawable() != null);
        // Opening the album casts the first picture at once.
        await(() -> renderer.getActions().size() == 2);
        assertEquals(served(PICTURES, 0), renderer.getUri());
        assertTrue(renderer.getMetadata().contains("object.item.imageItem"));

        // A 150 px left swipe turns to the next picture, which is cast in turn.
        swipe(activity, -150);
        assertEquals("Hill", text(activity, R.id.toolbar_title));
        await(() -> renderer.getActions().size() == 4);
        assertEquals(served(PICTURES, 1), renderer.getUri());

        EventBus.getDefault().post(new PlaybackEvent(true));
        // After the event, the shown picture is cast again: two more actions, same URI.
        await(() -> renderer.getActions().size() == 6);
        assertEquals(served(PICTURES, 1), renderer.getUri());
    }

    @Test
    public void swipesPastOneHundredPixelsTurnAndStopAtTheEnds() {
        PictureItemActivityAbs activity = openAlbums();
        // A right swipe on the first picture only toasts.
        swipe(activity, 150);
        assertEquals(app.getString(R.string.info_first_image), ShadowToast.getTextOfLatestToast());
        // A 100 px swipe does not turn but 101 px does, so a turn needs strictly more than 100 px.
        swipe(activity, -100);
        assertEquals("Beach", text(activity, R.id.toolbar_title));
        swipe(activity, -101);
        assertEquals("Hill", text(activity, R.id.toolbar_title));
        swipe(activity, -150);
        // The first of these two swipes reaches Town, and the second toasts the last-image
        // message.
        swipe(activity, -150);
        assertEquals("Town", text(activity, R.id.toolbar_title));
        assertEquals(app.getString(R.string.info_last_image), ShadowToast.getTextOfLatestToast());
        swipe(activity, 101);
        assertEquals("Hill", text(activity, R.id.toolbar_title));
        // No device is connected, so no swipe reaches the renderer.
        assertEquals(0, renderer.getActions().size());
    }

    @Test
    public void exitWindowShowsOnlyWhenAllFourConditionsHold() throws Exception {
        // The exit ad must be loaded before the first page opens.
        await(() -> AdManager.getInstance().getExitWindow() != null);
        AudioDetailActivity activity = openAudios();
        activity.findViewById(R.id.image_back).performClick();
        // With an ad ready, back shows it and holds off finishing; after 400 ms the page finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());

        // The shown ad is used up: no window until it closes and the next one loads.
        activity = openAudios();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Closing the shown ad lets the next one load.
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> AdManager.getInstance().getExitWindow() != null);

        // Each of the next blocks breaks one condition (setting off, purchase made, no network),
        // and back finishes at once even with an ad loaded.
        app.getSharedPreferences("dlan_settings", 0).edit().putBoolean("exit_ad_enabled", false).commit();
        activity = openAudios();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        app.getSharedPreferences("dlan_settings", 0).edit().putBoolean("exit_ad_enabled", true).commit();

        BillingManager.getInstance().setPurchased(true);
        activity = openAudios();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        BillingManager.getInstance().setPurchased(false);

        // A null active network counts as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity = openAudios();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The ad is still loaded, so the missing network alone kept it from showing.
        assertTrue(AdManager.getInstance().getExitWindow() != null);
    }

    @Test
    public void permissionDialogCancelsOrOpensTheAppSettings() {
        // PermissionDialog is an activity, built directly.
        PermissionDialog dialog = Robolectric.buildActivity(PermissionDialog.class).setup().get();
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(dialog.isFinishing());
        // Negative finishes without starting anything.
        assertNull(shadowOf(dialog).getNextStartedActivity());

        dialog = Robolectric.buildActivity(PermissionDialog.class).setup().get();
        dialog.findViewById(R.id.positiveButton).performClick();
        Intent settings = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Positive opens this app's details settings and finishes.
        assertTrue(dialog.isFinishing());
    }
}
