/*
 * Launches the app under Robolectric as a user would and captures the resulting screen. print both
 * reports and presses buttons, so buttons are pressed only in the dialog pass, the first time each
 * dialog is seen. The final pass gives print an empty tap list, so it only reports. The bitmap is
 * built in layers: white, then the activity, then each dialog still showing, dimmed beneath and
 * centred.
 */
package com.ch.amberprojector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ch.amberprojector.stub.dlna.MediaRendererStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: the host's part only. Opens an activity (MainActivity unless -Dactivity names another)
 * on a fresh install, as a user does, runs the main looper through the splash, presses the dialog
 * buttons named in -Dtaps (default "Accept,Close": the first-run privacy dialog's and the ads') as they appear,
 * prints the texts on screen and writes a PNG of it (-Dpng, default target/screen.png).
 * Not a test of the suite: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The package name serves as the app-ops key, as the default activity prefix, and nowhere
        // else.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A fresh install has no usage access yet.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_DEFAULT);
        // -Drenderer=NAME starts the DLNA renderer stand-in on this machine and points the
        // app's device search at it.
        MediaRendererStandIn renderer = null;
        if (System.getProperty("renderer") != null) {
            renderer = new MediaRendererStandIn(System.getProperty("renderer"));
            renderer.start();
            // commit writes synchronously, so the address is stored before the activity starts and
            // reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("dlan_settings", Context.MODE_PRIVATE).edit()
                    .putString("search_address", renderer.getSearchAddress())
                    .putInt("search_port", renderer.getSearchPort()).commit();
        }
        // Entries are not trimmed, so each must equal a button's text exactly. For example,
        // "Accept, Close" would look for " Close" and never match.
        List<String> taps = Arrays.asList(System.getProperty("taps", "Accept,Close").split(","));
        String name = System.getProperty("activity", pkg + ".ui.main.MainActivity");
        // setup() takes the activity through create, start and resume before the loop. A name that
        // is not an Activity subclass fails here with ClassCastException.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();

        // Records which dialogs have been handled, so each is printed and tapped once even though
        // getShownDialogs keeps returning it.
        List<Dialog> seen = new ArrayList<>();
        // 30 s on the main looper's clock, 3 s of real time for the work on other threads.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // isShowing filters out dialogs already dismissed, for example by a tap in an
                // earlier round.
                if (dialog.isShowing() && !seen.contains(dialog)) {
                    seen.add(dialog);
                    System.out.println("== dialog ==");
                    print(dialog.getWindow().getDecorView(), taps);
                }
            }
        }

        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        View decor = activity.getWindow().getDecorView();
        print(decor, new ArrayList<>());
        // Sized from the decor's laid-out size, so the PNG matches the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so white is painted first to give the
        // PNG an opaque background.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : seen) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("== dialog on top ==");
                print(window, new ArrayList<>());
                // Painted once for each open dialog, over everything drawn so far, so the dialog
                // stands out from the activity.
                canvas.drawColor(0x66000000);
                // save and restore undo the translation, so the next dialog is centred from the
                // origin again.
                canvas.save();
                // Centres the dialog window. For example, a 600 by 400 window on a 720 by 1280
                // decor is drawn at (60, 440).
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        String png = System.getProperty("png", "target/screen.png");
        // The path is relative to the working directory. Its folder must already exist, because
        // FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG written to " + png);
        if (renderer != null) {
            // The renderer's final state and URI show what, if anything, the app cast during the
            // run.
            System.out.println("renderer " + renderer.getState() + " " + renderer.getUri());
            renderer.stop();
        }
    }

    /** Prints the shown texts under view; presses a shown button whose text is in taps. */
    private static void print(View view, List<String> taps) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so they reach this branch and print in brackets. Views with
        // empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            boolean press = view instanceof Button && taps.contains(text);
            System.out.println((view instanceof Button ? "[" + text + "]" : text) + (press ? "  <- pressed" : ""));
            if (press) {
                // The click happens after the line is printed, and the walk then goes on over the
                // rest of the tree.
                view.performClick();
            }
        }
        // Depth-first in child order, so the output follows the layout's order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), taps);
            }
        }
    }
}
