/*
 * Drives the main screen's startup for a MainView and opens the drawer destinations. checkPrivacy
 * sets the firstOpen flag: when the privacy dialog is needed, it is shown and its dismissal leads
 * to showFirstOpenAd; otherwise the splash starts at once. The flag must be set before
 * loadFirstOpenAd and loadOpenAd, which read it to decide whether to load at all and which
 * placement to use. Each ad load builds an interstitial manager, hands it to the view, and
 * forwards its ad events back to the view.
 */
package com.ch.amberprojector.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.renrafen.lib.statistical.privacy.PrivacyStyleControllerAdapter;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.ch.amberprojector.R;
import com.ch.amberprojector.permission.PermissionRelauncher;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.otheractivity.FeedbackActivity;
import com.ch.amberprojector.ui.otheractivity.InstructionsActivity;
import com.ch.amberprojector.ui.otheractivity.SettingActivity;

import java.util.List;

public class MainController implements MainDelegate {

    private Activity activity;
    private MainView mainView;
    /**
     * True only when this launch needed the privacy dialog; it is set in checkPrivacy and never
     * cleared.
     */
    private boolean firstOpen;

    public MainController(Activity activity, MainView mainView) {
        this.activity = activity;
        this.mainView = mainView;
    }

    private void notifySplash() {
        if (null != mainView) {
            mainView.startSplash();
        }
    }

    private void showPrivacyDialog() {
        // Styles the privacy dialog with a white background, 12sp privacy text, and black text and
        // link colors; the name, icon and action button keep their defaults.
        PrivacyStyleControllerAdapter styleAdapter = new PrivacyStyleControllerAdapter() {
            @Override
            public void onControllerBg(View contentView) {
                contentView.setBackgroundColor(Color.WHITE);
            }

            @Override
            public void onControllerName(TextView textview) {

            }

            @Override
            public void onControllerIcon(ImageView imageview) {

            }

            @Override
            public void onControllerPrivacyInfo(TextView textview) {
                textview.setTextSize(12);
            }

            @Override
            public void onControllerAction(Button button) {

            }

            @Override
            public String getPrivacyTextColor() {
                return "#000000";
            }

            @Override
            public String getPrivacyTextURLColor() {
                return "#000000";
            }
        };
        PrivacyManager.IPrivacyDialogListener listener = new PrivacyManager.IPrivacyDialogListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismissed(int code, int extra) {
                // Any dismissal, whatever its code and extra, counts as the first open and
                // continues the startup.
                EventTracker.sendEvent(activity, "first_open");
                proceedAfterPrivacy();
            }
        };
        PrivacyManager.getInstance().showPrivacyDialog(activity, listener, styleAdapter);
    }

    /**
     * Picks the next startup step: the first-open ad after a privacy dialog, otherwise the splash
     * animation directly.
     */
    private void proceedAfterPrivacy() {
        if (firstOpen) {
            if (null != mainView) {
                mainView.showFirstOpenAd();
            }
        } else {
            notifySplash();
        }
    }

    /**
     * Does nothing below API 23. PermissionRelauncher receives the rationale callbacks, and the
     * result only shows a toast.
     */
    public void requestUsagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsDog.getDefault()
                    .newChain(activity)
                    .requestPermissions(Manifest.permission.PACKAGE_USAGE_STATS)
                    .rationCallbacks(new PermissionRelauncher(activity))
                    .callback(new PermissionCallbacks() {
                        @Override
                        public void onPermissionDenied(int requestCode, List<String> allPermissions, List<String> deniedPermissions) {
                            Toast.makeText(activity, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onPermissionGranted(int requestCode, List<String> allPermissions, boolean allGranted) {
                            Toast.makeText(activity, "Permission Granted!", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build()
                    .request();
        }
    }

    public void checkPrivacy() {
        if (PrivacyManager.getInstance().needShowPrivacyDialog(activity)) {
            firstOpen = true;
            // The Handler binds to the calling thread's looper, so the dialog opens 100 ms later,
            // after the current call returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrivacyDialog();
                }
            }, 100);
        } else {
            // No dialog is needed, so firstOpen stays false and the splash starts now.
            proceedAfterPrivacy();
        }
    }

    public void loadFirstOpenAd(final AmberInterstitialManager manager) {

        // Only a launch that needed the privacy dialog loads the once-only first-open ad.
        if (!firstOpen) return;

        final AmberInterstitialManager firstOpenManager = new
                AmberInterstitialManager(activity,
                activity.getString(R.string.amber_ad_app_id),
                activity.getString(R.string.X_screen_FirstOpen_Once_Interstitial),
                new AmberInterstitialAdListener() {


                    @Override
                    public void onAdLoaded(AmberInterstitialAd amberInterstitialAd) {
                        mainView.onFirstOpenAdLoaded(amberInterstitialAd);
                    }

                    @Override
                    public void onAdClosed(AmberInterstitialAd amberInterstitialAd) {
                        mainView.onFirstOpenAdClosed(amberInterstitialAd);
                    }

                    @Override
                    public void onAdRequest(AmberInterstitialAd amberInterstitialAd) {
                    }

                    @Override
                    public void onAdClicked(AmberInterstitialAd amberInterstitialAd) {

                    }

                    @Override
                    public void onAdShown(AmberInterstitialAd amberInterstitialAd) {
                    }

                    @Override
                    public void onAdError(String s) {
                    }
                });
        // Registered before loadAd so the view already holds the manager when showFirstOpenAd
        // flushes it.
        mainView.setFirstOpenManager(firstOpenManager);
        firstOpenManager.loadAd();
    }

    public void loadOpenAd(final AmberInterstitialManager manager) {

        // Example: with firstOpen false the regular open placement is used; with true, the
        // first-open placement.
        int placementId;
        if (!firstOpen) {
            placementId = R.string.X_screen_Open_Interstitial;
        } else {
            placementId = R.string.X_screen_FirstOpen_Interstitial;
        }
        final AmberInterstitialManager splashAdManager = new
                AmberInterstitialManager(activity,
                activity.getString(R.string.amber_ad_app_id),
                activity.getString(placementId),
                new AmberInterstitialAdListener() {


                    @Override
                    public void onAdLoaded(AmberInterstitialAd amberInterstitialAd) {
                        mainView.onOpenAdLoaded(amberInterstitialAd);
                    }

                    @Override
                    public void onAdClosed(AmberInterstitialAd amberInterstitialAd) {
                        mainView.onOpenAdClosed(amberInterstitialAd);
                    }

                    @Override
                    public void onAdRequest(AmberInterstitialAd amberInterstitialAd) {
                    }

                    @Override
                    public void onAdClicked(AmberInterstitialAd amberInterstitialAd) {

                    }

                    @Override
                    public void onAdShown(AmberInterstitialAd amberInterstitialAd) {
                    }

                    @Override
                    public void onAdError(String s) {
                        mainView.onOpenAdError(s);
                    }
                });
        // Handed to the view before loading, so the animation-end handler can flush it.
        mainView.setOpenManager(splashAdManager);
        splashAdManager.loadAd();

    }

    public void onLastStepCancelled() {

    }

    public void openSettings() {
        Intent i = new Intent(activity, SettingActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    public void shareApp() {
        // Sends the store link as plain text through ACTION_SEND without a chooser, leaving the
        // system to resolve the target app.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ch.amberprojector");
        activity.startActivity(share);
    }

    public void openFeedback() {
        final Intent i = new Intent(activity, FeedbackActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    public void openInstructions() {
        final Intent i = new Intent(activity, InstructionsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

}
