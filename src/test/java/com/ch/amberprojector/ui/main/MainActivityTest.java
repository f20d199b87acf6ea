/*
 * Drives MainActivity as the launcher or a cast notification starts it, and checks each job of the
 * home screen: startup counting, the privacy dialog, ads and splash, the usage-access dialog and
 * its permission chain, the drawer, and the web, local and installed-app grids. Helpers start the
 * page through a controller kept in a field and advance the paused main looper by fixed spans.
 * Results are read from the shadow dialog list, the application's started-activity queue and log
 * lines under the "StatisticalManager" tag. home is used wherever a test needs the page past its
 * splash. Tests that restart the page destroy the old controller first.
 */
package com.ch.amberprojector.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ch.amberprojector.R;
import com.ch.amberprojector.media.MediaRepository;
import com.ch.amberprojector.media.MediaStoreRows;
import com.ch.amberprojector.permission.PermissionRationaleDialog;
import com.ch.amberprojector.preferences.AppPreferences;
import com.ch.amberprojector.ui.main.dlan.audio.AudioDetailActivity;
import com.ch.amberprojector.ui.main.dlan.picture.PictureItemActivityAbs;
import com.ch.amberprojector.ui.otheractivity.FeedbackActivity;
import com.ch.amberprojector.ui.otheractivity.GotoMiracastActivity;
import com.ch.amberprojector.ui.otheractivity.InstructionsActivity;
import com.ch.amberprojector.ui.otheractivity.SettingActivity;
import com.ch.amberprojector.utils.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home screen's jobs, driven through MainActivity as the App starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Preferences, the package manager and the started-activity queue are all read through this
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start. A test that restarts the page destroys the old controller before start
     * replaces it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void noPendingAction() {
        // The initializer is a process-wide singleton: no test inherits another's saved tap.
        AppInitializer.getInstance().savePendingAction(0, null);
    }

    @Test
    public void startupCountsShowsPrivacyOnFirstRunThenAdsAndSplash() {
        // An intent with no extras is logged as an icon launch.
        MainActivity activity = start(new Intent());
        assertTrue(sent("app_open") && log("{from=icon}"));
        // open_count is 1 after the first start and 2 after the second, so each start adds one.
        assertEquals(1, app.getSharedPreferences("app_use_info", 0).getInt("open_count", 0));
        // The splash covers the page and takes its taps, so the drawer button is out of reach.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_parent).getVisibility());
        // A real down/up touch at the button's centre goes through the view tree, unlike
        // performClick, so the covering splash can take it.
        tapAt(activity, activity.findViewById(R.id.left_drawer));
        assertFalse(drawerOpen(activity));

        // 100 ms lets the privacy dialog appear.
        idle(100);
        Dialog privacy = shownDialog();
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("Accept"));
        click(privacy.getWindow().getDecorView(), "Accept");
        // idle(0) runs only tasks already due without moving the clock, which is enough for work
        // posted by the Accept click.
        idle(0);
        assertTrue(sent("first_open"));
        // The first-open ad, then the splash animation, then the open ad; its close ends the splash.
        assertTrue(texts(shownDialog().getWindow().getDecorView()).startsWith("Ad"));
        shownDialog().dismiss();
        idle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_parent).getVisibility());
        // 1600 ms outlasts the splash animation, after which the open ad shows.
        idle(1600);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).startsWith("Ad"));
        shownDialog().dismiss();
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_parent).getVisibility());
        // Once the splash is gone, an ad view has been attached to ad_frame.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_frame)).getChildCount() > 0);
        // No AlertDialog, the type of the usage-access dialog, was shown during this run.
        assertTrue(noUsageDialogShown());

        // The next run skips the privacy dialog: the splash starts at once and ends in the open ad.
        controller.pause().stop().destroy();
        // reset clears the recorded dialogs, so shownDialog sees only the new run's dialogs.
        ShadowDialog.reset();
        activity = start(new Intent());
        assertEquals(2, app.getSharedPreferences("app_use_info", 0).getInt("open_count", 0));
        // use_days is still 1 after two opens, so it does not count opens.
        assertEquals(1, app.getSharedPreferences("app_use_info", 0).getInt("use_days", 0));
        idle(1600);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).startsWith("Ad"));
        shownDialog().dismiss();
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_parent).getVisibility());
    }

    @Test
    public void usageDialogAfterSplashRunsTheChainAndRelaunchesOnceGranted() {
        // MODE_DEFAULT counts as missing access, so the usage dialog follows the splash.
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity activity = home(new Intent());
        // home dismisses dialogs only while the splash is visible, so the dialog shown after it is
        // still open here.
        AlertDialog last = (AlertDialog) shownDialog();
        assertEquals(app.getString(R.string.app_lock_last_step), shadowOf(last).getTitle().toString());
        // The flag is set when the dialog shows, not when it is answered.
        assertTrue(AppPreferences.isUsageDialogShown(app));

        last.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Dialog rationale = shownDialog();
        assertTrue(rationale instanceof PermissionRationaleDialog);
        assertEquals(app.getString(R.string.rationale_ask), text(rationale, R.id.rationaleMessage));
        rationale.findViewById(R.id.positiveButton).performClick();
        // The rationale's positive button opens the usage-access settings, not the app details
        // page.
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());

        // PermissionRelauncher polls every 500 ms and brings MainActivity back once granted.
        idle(600);
        // Access is still missing after 600 ms, so nothing is relaunched.
        assertNull(nextStarted());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        idle(600);
        Intent relaunch = nextStarted();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Pausing and resuming runs onResume, where the grant is toasted.
        controller.pause().resume();
        assertEquals("Permission Granted!", ShadowToast.getTextOfLatestToast());
        // Delivering the relaunch intent must not bring the splash back.
        controller.newIntent(relaunch);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_parent).getVisibility());
    }

    @Test
    public void usageDialogOnlyWhileMissingAndNotShownBeforeElseCastRelaunches() {
        // An "intent_from_cast" start normally relaunches GotoMiracastActivity. While access is
        // missing and the dialog has not been shown yet, the dialog wins and casting is not
        // started.
        Intent cast = new Intent().putExtra("intent_from", "intent_from_cast");
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        home(cast);
        assertTrue(shownDialog() instanceof AlertDialog);
        assertNull(nextStarted());

        // Shown once only: the next start with access still missing relaunches casting instead.
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        home(cast);
        assertFalse(shownDialog() instanceof AlertDialog);
        assertStarted(GotoMiracastActivity.class);

        // With access granted it never shows.
        AppPreferences.getPreferences(app).edit().clear().commit();
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        home(new Intent());
        assertFalse(shownDialog() instanceof AlertDialog);
        assertNull(nextStarted());
    }

    @Test
    public void castIntentRelaunchesCastingAtOnceThroughOnNewIntent() {
        home(new Intent());
        assertNull(nextStarted());
        // Clears the startup logs, so the checks below match only lines written by onNewIntent.
        ShadowLog.clear();
        // An "intent_from_display" start with a package name is logged as a notification-bar open,
        // and the package is logged as app_pkg.
        controller.newIntent(new Intent().putExtra("intent_from", "intent_from_display")
                .putExtra("intent_package_name", "com.example.video"));
        assertStarted(GotoMiracastActivity.class);
        assertTrue(sent("app_open") && log("{from=notification_bar}"));
        assertTrue(sent("push_cast_click") && log("{app_pkg=com.example.video}"));
    }

    @Test
    public void drawerOpensClosesAndEachItemActsThenCloses() {
        MainActivity activity = home(new Intent());
        activity.findViewById(R.id.left_drawer).performClick();
        assertTrue(drawerOpen(activity));
        // Back with the drawer open only closes the drawer.
        activity.onBackPressed();
        assertFalse(drawerOpen(activity));
        assertFalse(activity.isFinishing());

        // The fourth item, share, has no page class, so the loop checks it against the send intent
        // instead.
        int[] items = {R.id.drawer_setting_parent, R.id.drawer_feedback_parent,
                R.id.drawer_instruction_parent, R.id.drawer_share_parent};
        Class<?>[] pages = {SettingActivity.class, FeedbackActivity.class, InstructionsActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(R.id.left_drawer).performClick();
            activity.findViewById(items[i]).performClick();
            assertFalse(drawerOpen(activity));
            if (i < pages.length) {
                assertStarted(pages[i]);
            } else {
                Intent share = nextStarted();
                assertEquals(Intent.ACTION_SEND, share.getAction());
                // The share text ends in a link carrying this app's package id.
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ch.amberprojector"));
            }
        }

        activity.findViewById(R.id.ic_cast).performClick();
        // The cast button starts GotoMiracastActivity with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((assertStarted(GotoMiracastActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(sent("btn_cast_click"));
        // With the drawer closed, back finishes the page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webGridFromAssetOpensTheUrlWhenReady() {
        MainActivity activity = home(new Intent());
        ViewGroup grid = activity.findViewById(R.id.web_recycler_view);
        // The grid lists at least four sites, and YouTube is first.
        assertTrue(grid.getChildCount() >= 4);
        assertEquals("YouTube", text(grid.getChildAt(0), R.id.item_text));
        grid.getChildAt(0).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.youtube.com", view.getDataString());
        assertTrue(sent("category_web_click"));
    }

    @Test
    public void localGridOpensMirrorAlbumsAndAudiosWhenReady() {
        // install drops rows left by earlier tests before the single picture is added.
        MediaStoreRows.install();
        MediaStoreRows.PICTURES.add(new String[]{"/sdcard/DCIM/a.jpg", "a"});
        MainActivity activity = home(new Intent());
        // The fragment's view made again, as on a return from the back stack, lists each entry once.
        Fragment local = activity.getSupportFragmentManager().findFragmentById(R.id.local_file_frame);
        ViewGroup frame = activity.findViewById(R.id.local_file_frame);
        // The old view is removed first, so the grid found below belongs to the rebuilt view.
        frame.removeAllViews();
        frame.addView(local.onCreateView(activity.getLayoutInflater(), frame, null));
        local.onViewCreated(frame.getChildAt(0), null);
        ViewGroup grid = activity.findViewById(R.id.local_recycler_view);
        // Three entries, in order: mirror, albums, audios.
        assertEquals(3, grid.getChildCount());
        assertEquals(app.getString(R.string.name_mirror), text(grid.getChildAt(0), R.id.item_text));

        grid.getChildAt(0).performClick();
        assertStarted(GotoMiracastActivity.class);
        grid.getChildAt(1).performClick();
        assertStarted(PictureItemActivityAbs.class);
        // The albums tap stores the first picture row in MediaRepository before the album page
        // opens.
        assertEquals("/sdcard/DCIM/a.jpg", MediaRepository.getInstance().getCurrentPicture().getPath());
        grid.getChildAt(2).performClick();
        // The audio page is told it was opened from "home".
        assertEquals("home", assertStarted(AudioDetailActivity.class).getStringExtra("from_where"));
        assertTrue(sent("category_local_click"));
    }

    @Test
    public void installedVideoAppsGridHiddenWhenEmptyElseLaunchesTheApp() {
        MainActivity activity = home(new Intent());
        // With no video app installed, both the frame and its spacer are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.installed_app_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.installed_app_line_space).getVisibility());

        // The grid is filled when the page is created, so the page is restarted after the install.
        installVideoApp("com.example.video");
        controller.pause().stop().destroy();
        activity = home(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.installed_app_frame).getVisibility());
        ViewGroup grid = activity.findViewById(R.id.installed_recycler_view);
        assertEquals(1, grid.getChildCount());
        assertEquals("Video", text(grid.getChildAt(0), R.id.item_text));
        grid.getChildAt(0).performClick();
        // The tap launches the app through the launcher activity registered by installVideoApp.
        assertEquals("com.example.video", nextStarted().getComponent().getPackageName());
        assertTrue(sent("category_videoapp_click"));
    }

    @Test
    public void tapsWhenNotReadySaveTheActionAskForAccessAndRunItOnceGranted() {
        installVideoApp("com.example.video");
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // Marking the usage dialog as already shown keeps it from covering the page, so taps reach
        // the grids and meet the access check.
        AppPreferences.setUsageDialogShown(app);
        MainActivity activity = home(new Intent());
        ViewGroup web = activity.findViewById(R.id.web_recycler_view);
        ViewGroup local = activity.findViewById(R.id.local_recycler_view);
        ViewGroup installed = activity.findViewById(R.id.installed_recycler_view);

        // Each tap sends its event and asks for access; only the last saved action is kept.
        web.getChildAt(0).performClick();
        assertTrue(sent("category_web_click"));
        // Negative closes the rationale and leaves the saved action in place; each later tap
        // overwrites it.
        shownDialog().findViewById(R.id.negativeButton).performClick();
        installed.getChildAt(0).performClick();
        assertTrue(sent("category_videoapp_click"));
        shownDialog().findViewById(R.id.negativeButton).performClick();
        local.getChildAt(2).performClick();
        assertTrue(sent("category_local_click"));
        shownDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());

        // Not yet granted: the relaunch does nothing; once granted the saved action runs once.
        controller.newIntent(new Intent(app, MainActivity.class));
        assertNull(nextStarted());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // After the grant, 600 ms lets the relauncher start MainActivity. That intent, delivered
        // to onNewIntent, runs only the last saved action, the audios entry.
        idle(600);
        controller.newIntent(nextStarted());
        assertStarted(AudioDetailActivity.class);
        // The saved action is cleared once it runs, so a further relaunch starts nothing.
        controller.newIntent(new Intent(app, MainActivity.class));
        assertNull(nextStarted());
    }

    // --- helpers ---

    private MainActivity start(Intent intent) {
        // Targets the caller's own intent at MainActivity, so extras the test put on it are kept.
        intent.setClass(app, MainActivity.class);
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Starts the page and closes the privacy dialog and the ads as they show, until the splash is over. */
    private MainActivity home(Intent intent) {
        MainActivity activity = start(intent);
        // At most 100 steps of 100 ms, which is 10 s of looper time. Each step closes whatever
        // dialog is showing, whether privacy or ad, until the splash is hidden.
        for (int i = 0; i < 100; i++) {
            idle(100);
            if (activity.findViewById(R.id.splash_parent).getVisibility() != View.VISIBLE) {
                break;
            }
            if (shownDialog() != null) {
                shownDialog().dismiss();
            }
        }
        return activity;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so callers never act on a stale dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private boolean noUsageDialogShown() {
        // getShownDialogs keeps every dialog shown since the last reset, dismissed ones included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return false;
            }
        }
        return true;
    }

    private void setUsageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent assertStarted(Class<?> page) {
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private boolean drawerOpen(MainActivity activity) {
        return activity.findViewById(R.id.nav_view).getVisibility() == View.VISIBLE;
    }

    private void tapAt(MainActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; the up comes 10 ms after the down at
        // the same point.
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, x, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, 1, x, y, 0));
        // Lets any click the touch posted run.
        idle(100);
    }

    private boolean sent(String event) {
        // The spaces around the name keep one event from matching a longer name that contains it.
        return log(" event " + event + " ");
    }

    private boolean log(String part) {
        // Searches every line logged under the tag so far, so a check can pass on a line from
        // earlier in the same test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticalManager")) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String texts(View view) {
        // Joins TextView texts depth first with no separator; a view that is neither a TextView
        // nor a group adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void click(View view, String label) {
        // Clicks every TextView in the tree whose text matches, not just the first.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private void installVideoApp(String pkg) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        // Marks the package as a video app with a fixed label, which the grid shows as "Video".
        info.category = ApplicationInfo.CATEGORY_VIDEO;
        info.nonLocalizedLabel = "Video";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // A launcher activity is registered so a launch intent for the package resolves.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
