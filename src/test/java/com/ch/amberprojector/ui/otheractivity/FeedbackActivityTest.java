/*
 * Tests FeedbackActivity, a form that shows device details and mails a feedback report through a
 * chooser. The send helper clicks send, checks that a chooser was started and unwraps the mail
 * intent inside it, so tests can inspect subject, body and attachment. Taking a photo runs through
 * a permission request with code 1, a camera launch for result that writes to a FileProvider URI,
 * and a result that previews the image and attaches it. Two shadows make keyboard and focus behave
 * as on a device, and ShadowLog shows whether the Umeng session calls pair up.
 */
package com.ch.amberprojector.ui.otheractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.amberprojector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The order here matches the grant-results array passed back to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Robolectric's input method is never active; the device's is while a field is being edited. */
    @Implements(InputMethodManager.class)
    public static class ActiveInputMethod extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            // Always true, so any isActive check inside the activity passes in tests that use this
            // shadow.
            return true;
        }
    }

    /** Robolectric keeps its own focus record; the device asks the window. */
    @Implements(Activity.class)
    public static class WindowFocus extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        protected View getCurrentFocus() {
            // Focus comes from the real view tree, so a field focused with requestFocus is the one
            // the activity finds.
            return realActivity.getWindow().getDecorView().findFocus();
        }
    }

    /**
     * setupActivity runs create, start and resume, so every view is ready to be clicked.
     */
    private static FeedbackActivity start() {
        return Robolectric.setupActivity(FeedbackActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The mail intent inside the chooser that send started. */
    private static Intent send(FeedbackActivity activity) {
        activity.findViewById(R.id.send).performClick();
        // getNextStartedActivity consumes the intent, so each call to send matches exactly one
        // click.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void backFinishes() {
        FeedbackActivity activity = start();
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsDeviceInfo() {
        FeedbackActivity activity = start();
        assertEquals(Build.MODEL, text(activity, R.id.model));
        assertEquals(Build.MANUFACTURER, text(activity, R.id.carrier));
        assertTrue(text(activity, R.id.ip).matches("\\d+\\.\\d+\\.\\d+\\.\\d+|no ip"));
    }

    @Test
    public void networkTypeNamesTheActiveConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network label is read at start, so each new activity shows the type set just before
        // it: TYPE_MOBILE gives "mobile network", TYPE_WIFI gives "WiFi", null gives "no network".
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("mobile network", text(start(), R.id.network));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FeedbackActivity activity = start();
        assertEquals("WiFi", text(activity, R.id.network));
        // Send reads the connection again.
        shadowOf(manager).setActiveNetworkInfo(null);
        // This activity still shows "WiFi", yet the body reports 'no network', which proves send
        // queries the connection afresh.
        assertTrue(send(activity).getStringExtra(Intent.EXTRA_TEXT).contains("'network':'no network'"));
        // A new start confirms that the label also shows "no network" when nothing is active.
        assertEquals("no network", text(start(), R.id.network));
    }

    @Test
    public void sendMailsTheCurrentValuesWithoutAttachmentBeforeAPhoto() {
        FeedbackActivity activity = start();
        ((TextView) activity.findViewById(R.id.radio_failed)).performClick();
        ((EditText) activity.findViewById(R.id.describe)).setText("no picture");

        // The body is built from the form at send time: radio_failed becomes 'isSucceed':'Cast
        // failed' and the describe text is quoted as typed.
        Intent mail = send(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
        // The subject joins model and manufacturer, and the full-width final stop is part of the
        // expected text.
        assertEquals("Come from " + Build.MODEL + " - " + Build.MANUFACTURER + " mobile phone's information。",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("'isSucceed':'Cast failed','describe':'no picture'"));
        // The body's IP must equal what getLocalIpAddress returns at send time.
        assertTrue(body, body.contains("'ip':'" + FeedbackActivity.getLocalIpAddress() + "'"));
        // No photo was taken, so the mail carries no stream extra.
        assertFalse(mail.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deniedPermissionsOpenNoCamera() {
        FeedbackActivity activity = start();
        activity.findViewById(R.id.btn_get_Permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 1 is the request code the activity uses, and it is passed back below.
        assertEquals(1, request.requestCode);
        // Robolectric records the permission prompt as a started-for-result activity, so it is
        // consumed here and the next check sees only a camera launch.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission prompt

        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Null means nothing was launched after the denial; a toast asks the user not to deny
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please don't deny"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grantedPermissionsTakeAPhotoThatIsPreviewedAndAttached() throws Exception {
        FeedbackActivity activity = start();
        activity.findViewById(R.id.btn_get_Permission).performClick();
        // Permissions are granted in the shadow first, so the activity's own checks agree with the
        // results delivered next.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The first for-result launch after the grant is the camera capture intent.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A result only comes back to a launch in the caller's own task.
        assertEquals(0, camera.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ch.amberprojector.fileprovider", output.getAuthority());
        // The photo is created under external storage with the URI's last segment, which is where
        // the activity looks for it.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 JPEG gives the preview real image data to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the activity must use the output file it chose
        // itself.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A drawable on iv_monitor shows that the photo was previewed.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_monitor)).getDrawable());

        // The attachment is a file URI for the photo, not the FileProvider content URI given to
        // the camera.
        assertEquals(Uri.fromFile(photo), send(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // Once granted, the button opens the camera at once.
        activity.findViewById(R.id.btn_get_Permission).performClick();
        // With the permissions already held, a click launches the camera without another request.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    @Config(shadows = {ActiveInputMethod.class, WindowFocus.class})
    public void keyboardHidesOnImeSendAndOnATapOutside() {
        // Touch mode is set before the activity starts, so its window begins in touch mode as on a
        // finger-driven device.
        new Instrumentation().setInTouchMode(true);
        FeedbackActivity activity = start();
        EditText describe = activity.findViewById(R.id.describe);
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        describe.requestFocus();
        input.showSoftInput(describe, 0);
        // The IME send action from describe must hide the keyboard.
        describe.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(shadowOf(input).isSoftInputVisible());

        describe.requestFocus();
        input.showSoftInput(describe, 0);
        long now = SystemClock.uptimeMillis();
        // A single down event at (1, 1), away from the field, goes through the activity's touch
        // dispatch and must hide the keyboard.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(input).isSoftInputVisible());
    }

    @Test
    public void umengSessionIsPairedOnResumeAndPause() {
        ShadowLog.clear();
        // setup ends with resume and pause follows it, so exactly one resume and one pause are
        // expected.
        Robolectric.buildActivity(FeedbackActivity.class).setup().pause();
        String name = FeedbackActivity.class.getName();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            log.append(item.msg).append('\n');
        }
        // (?s) lets .* match across newlines: resume must be the first logged line, pause the
        // second, and anything may follow.
        assertTrue(log.toString(), log.toString().matches("(?s)session resume " + name + "\nsession pause " + name + ".*"));
    }
}
