/*
 * Static entry points that turn a home-page shortcut into a started screen: the cast settings
 * forwarder, another installed app, the picture viewer or the audio page. The class also starts
 * the usage-access request. Every method needs an activity to start from. openAlbums also stores
 * the picture to show in MediaRepository, and it does so before the viewer is started.
 */
package com.ch.amberprojector.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ch.amberprojector.R;
import com.ch.amberprojector.media.MediaRepository;
import com.ch.amberprojector.media.model.PictureItem;
import com.ch.amberprojector.permission.PermissionRelauncher;
import com.ch.amberprojector.ui.main.dlan.audio.AudioDetailActivity;
import com.ch.amberprojector.ui.main.dlan.picture.PictureItemActivityAbs;
import com.ch.amberprojector.ui.otheractivity.GotoMiracastActivity;

import java.util.List;

import arch.talent.permissions.PermissionsDog;

/**
 * Opens what the home page's shortcuts lead to.
 */
public class AppLauncher {

    public static void launchFromCast(Activity activity) {
        Intent intent = new Intent(activity, GotoMiracastActivity.class);
        // NEW_TASK lets the forwarder start in a task of its own rather than on top of the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Asks for usage access; once it is granted the activity is started again.
     */
    public static void requestPermission(Activity activity) {
        // PermissionRelauncher receives the rationale callbacks for this one permission; the chain
        // only acts once request is called.
        PermissionsDog.getDefault()
                .newChain(activity)
                .requestPermissions(Manifest.permission.PACKAGE_USAGE_STATS)
                .rationCallbacks(new PermissionRelauncher(activity))
                .build()
                .request();
    }

    public static void launchApp(Activity activity, String packageName) {
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // activity; the tap then does nothing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the picture viewer at the newest picture.
     */
    public static void openAlbums(Activity activity) {
        List<PictureItem> pictures = MediaRepository.getInstance().getPictures();
        if (pictures.isEmpty()) {
            Toast.makeText(activity, R.string.no_pictures, Toast.LENGTH_SHORT).show();
            return;
        }
        // The first item is taken as the newest, so this relies on the repository's order; the
        // current picture is set before the viewer is started.
        MediaRepository.getInstance().setCurrentPicture(pictures.get(0));
        activity.startActivity(new Intent(activity, PictureItemActivityAbs.class));
    }

    public static void openAudios(Activity activity) {
        Intent intent = new Intent(activity, AudioDetailActivity.class);
        // from_where tells the audio page that it was opened from home; NavUtils.openCastPage uses
        // the same extra key.
        intent.putExtra("from_where", "home");
        activity.startActivity(intent);
    }
}
