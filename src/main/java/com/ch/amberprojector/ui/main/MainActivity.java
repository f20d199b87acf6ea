/*
 * Hosts the main screen and runs its startup sequence together with MainController: a privacy
 * dialog on first open, an optional first-open interstitial, a Lottie splash animation, an open
 * interstitial, and then removal of the splash overlay. Control passes back and forth through the
 * MainView callbacks. Ad managers and loaded ads handed over by the controller are kept in fields,
 * and an ad is shown only when it has loaded and the network is up; otherwise the next step runs
 * at once. finishSplash is the only place the overlay is hidden, and it may then offer the
 * usage-access dialog or relaunch the cast flow. The drawer, the cast button, the native ad slot
 * and the content fragments are set up alongside.
 */
package com.ch.amberprojector.ui.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import arch.talent.permissions.PermissionsDog;

import com.airbnb.lottie.LottieAnimationView;
import com.renrafen.lib.appusage.AppUseInfo;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.preferences.AppPreferences;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.main.installed.InstalledAppsFragment;
import com.ch.amberprojector.ui.main.local.LocalFragment;
import com.ch.amberprojector.ui.main.web.WebFragment;
import com.ch.amberprojector.ui.otheractivity.GotoMiracastActivity;
import com.ch.amberprojector.utils.AppInitializer;
import com.ch.amberprojector.utils.AppLauncher;
import com.ch.amberprojector.utils.NetworkUtils;
import com.ch.amberprojector.utils.InstalledAppUtils;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

public class MainActivity extends AbsActivity implements MainView, View.OnClickListener {


    private ImageView leftDrawerButton;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    private MainController mainController;

    /**
     * Open interstitial delivered by onOpenAdLoaded; it stays null if the ad never loads, and then
     * the end of the animation goes straight to finishSplash.
     */
    private AmberInterstitialAd splashAd;
    /**
     * Set by the controller through setOpenManager inside loadOpenAd, and flushed when the splash
     * animation ends.
     */
    private AmberInterstitialManager openManager;
    /**
     * First-open interstitial from onFirstOpenAdLoaded; it is only loaded on a launch that needed
     * the privacy dialog.
     */
    private AmberInterstitialAd firstOpenAd;
    private AmberInterstitialManager firstOpenManager;
    /**
     * Guards finishSplash, so the overlay teardown and the dialog or cast launch run at most once
     * however often it is called.
     */
    private boolean splashShown;
    private boolean showOpenAd = true;
    /**
     * Origin extra of the launching intent; it is null when the extra is absent, and
     * TextUtils.equals treats null as no match.
     */
    private String intentFrom = "";
    private ImageView castButton;
    private LottieAnimationView firstChooseAnim;
    private View splashParent;
    private ProgressBar splashLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("gtf", "onCreate: main");
        setContentView(R.layout.activity_main_test);

        // Reads the launch extras before initPage starts the startup sequence whose end,
        // finishSplash, compares against intentFrom.
        handleIntent();
        initPage();

    }

    /**
     * Order matters here: the splash and drawer views must be found before the controller can call
     * back into startSplashAnimation or finishSplash. checkPrivacy must also run before either ad
     * load, because it sets the firstOpen flag that both loads read.
     */
    private void initPage() {
        initSplash();
        initDrawer();

        mainController = new MainController(MainActivity.this, MainActivity.this);
        // When no dialog is needed, this call already starts the splash animation. openManager is
        // still null at this point, but loadOpenAd below sets it in the same main-thread pass,
        // before the animation can end.
        mainController.checkPrivacy();
        // The controller builds its own manager and hands it back through setFirstOpenManager; it
        // does nothing when no privacy dialog was needed.
        mainController.loadFirstOpenAd(firstOpenManager);
        if (showOpenAd) {
            mainController.loadOpenAd(openManager);
        }
        loadNativeAd();

        initFragments();
    }

    private void initFragments() {
        // A recreated activity gets its earlier fragments back from the fragment manager, so only
        // a frame without one gets a new fragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fm.findFragmentById(R.id.web_frame) == null) {
            ft.add(R.id.web_frame, new WebFragment());
        }
        if (fm.findFragmentById(R.id.local_file_frame) == null) {
            ft.add(R.id.local_file_frame, new LocalFragment());
        }

        // Installed apps are queried only to decide whether the section exists; an empty list
        // hides both the frame and its divider instead of adding a fragment.
        if (InstalledAppUtils.getInstalledApps(this).size() > 0) {
            Log.e("gtf", "initData:1111 ");
            if (fm.findFragmentById(R.id.installed_app_frame) == null) {
                ft.add(R.id.installed_app_frame, new InstalledAppsFragment());
            }
        } else {
            Log.e("gtf", "initData:2222222 ");
            findViewById(R.id.installed_app_frame).setVisibility(View.GONE);
            findViewById(R.id.installed_app_line_space).setVisibility(View.GONE);
        }
        // One commit applies every add; commit is asynchronous, so the fragments attach after this
        // method returns.
        ft.commit();
    }

    private void initDrawer() {
        // Called on every onCreate, including a recreated activity.
        AppUseInfo.getInstance().addUseDay();
        AppUseInfo.getInstance().addOpenCount();
        leftDrawerButton = findViewById(R.id.left_drawer);
        navigationView = findViewById(R.id.nav_view);

        leftDrawerButton.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Swiping the drawer open is blocked while the splash covers the screen; finishSplash
        // unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        castButton = findViewById(R.id.ic_cast);
        castButton.setOnClickListener(this);

        // The header is inflated with a null parent and added to the navigation view, so its items
        // are plain views that bindDrawerItems wires by id rather than through menu selection.
        View navHeaderView = LayoutInflater.from(this).inflate(R.layout.nav_header_main, null);
        navigationView.addHeaderView(navHeaderView);
        bindDrawerItems(navHeaderView);
    }

    private void initSplash() {
        splashParent = findViewById(R.id.splash_parent);
        // The listener makes the overlay clickable, so taps on it are consumed and fall into
        // onClick's default branch instead of reaching the content beneath.
        splashParent.setOnClickListener(this);
        splashLoading = findViewById(R.id.splash_loading_anim);
        firstChooseAnim = findViewById(R.id.first_choose_lottie_anim);
    }

    private void loadNativeAd() {
        final ViewGroup adFrame = findViewById(R.id.ad_frame);
        // Maps the ad layout's views to the ad fields; only the call-to-action and the main image
        // are made clickable.
        AmberViewBinder adViewBinder = new AmberViewBinder.Builder(R.layout.include_item_ad)
                .mainImageId(R.id.iv_ad_facebook_big_img)
                .iconImageId(R.id.iv_ad_facebook_icon)
                .adChoicesContainerId(R.id.iv_ad_facebook_adchoice)
                .callToActionId(R.id.tv_ad_facebook_todo)
                .textId(R.id.tv_ad_facebook_desc)
                .titleId(R.id.tv_ad_facebook_title)
                .build();
        adViewBinder.setClickableViewIds(Arrays.asList(adViewBinder.callToActionId, adViewBinder.mainImageId));
        final AmberMultiNativeManager nativeManager = new AmberMultiNativeManager(
                this,
                getString(R.string.amber_ad_app_id),
                getString(R.string.X_screen_Home_native),
                adViewBinder,
                new AmberMultiNativeAdListener() {
                    @Override
                    public void onAdError(String s) {  //载入原生广告失败需要的实现
                        Log.e("gtf", "onAdFailed" + s);
                        // On failure both the ad slot and its divider are hidden, so no blank gap
                        // is left.
                        findViewById(R.id.ad_line_space).setVisibility(View.GONE);
                        findViewById(R.id.ad_frame).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdRequest(AmberMultiNativeAd amberMultiNativeAd) {
                        Log.e("gtf", "onAdRequest");
                    }

                    @Override
                    public void onAdClosed(AmberMultiNativeAd amberMultiNativeAd) {
                        Log.e("gtf", "onAdClose");
                    }

                    @Override
                    public void onAdClicked(AmberMultiNativeAd amberMultiNativeAd) {

                    }

                    @Override
                    public void onAdShown(AmberMultiNativeAd amberMultiNativeAd) {
                        Log.e("gtf", "onAdImpression");

                    }

                    @Override
                    public void onAdLoaded(AmberMultiNativeAd multiNativeAd) {//载入原生广告成功需要的实现
                        Log.e("MainActivity", "onAdLoaded");
                        // createAdView may return null, and then the frame keeps only what
                        // inflateSpaceView put there.
                        View adView = multiNativeAd.createAdView(adFrame);
                        if (adView != null) {
                            adFrame.addView(adView);
                        }
                    }

                    @Override
                    public void onAdChainBeginRun(IAmberMultiNativeManager iAmberMultiNativeManager) {
                        Log.e("gtf", "onMultiNativeAdChainBeginRun");
                        // Inflates the manager's space view into the frame as soon as the chain
                        // starts, before any ad has loaded.
                        iAmberMultiNativeManager.inflateSpaceView(adFrame);
                    }
                },
                1003);

        nativeManager.loadAd();
    }

    /**
     * Reached from three places: startSplash when no privacy dialog was needed, showFirstOpenAd
     * when there is no first-open ad to show, and onFirstOpenAdClosed.
     */
    private void startSplashAnimation() {
        firstChooseAnim.setVisibility(View.VISIBLE);
        // The animation's images come from the assets images folder and its composition from
        // data.json in assets.
        firstChooseAnim.setImageAssetsFolder("images/");
        firstChooseAnim.setAnimation("data.json");
        firstChooseAnim.enableMergePathsForKitKatAndAbove(true);
        firstChooseAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (openManager != null) {
                    openManager.flush();
                }
                // The open interstitial is shown only if it loaded and the network is up, and its
                // close reaches finishSplash through onOpenAdClosed; otherwise the splash ends
                // here.
                if (null != splashAd && NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    splashAd.showAd();
                } else {
                    finishSplash();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        firstChooseAnim.playAnimation();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer; the activity handles back only when the drawer is
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_cast:
                Intent intent = new Intent(MainActivity.this, GotoMiracastActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                EventTracker.sendEvent(MainActivity.this, "btn_cast_click");
                break;
            case R.id.left_drawer:
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This local shadows the intentFrom field, so the field keeps the launching intent's value
        // for finishSplash.
        final String intentFrom = intent.getStringExtra("intent_from");
        if (TextUtils.equals(intentFrom, "intent_from_display")
                || TextUtils.equals(intentFrom, "intent_from_cast")) {
            // An activity that is already running relaunches the cast flow at once, without going
            // through the splash as the onCreate path does.
            AppLauncher.launchFromCast(MainActivity.this);
        }
        // PermissionRelauncher brings the page back once usage access is granted.
        AppInitializer.getInstance().runPendingAction(this);
        // Sends the same open and push-click events as handleIntent, but for the new intent.
        EventTracker.sendAppOpenEvent(MainActivity.this, intent.getStringExtra("intent_from"));

        String pkgName = intent.getStringExtra("intent_package_name");
        if (!TextUtils.isEmpty(pkgName)) {
            EventTracker.sendPushClickEvent(MainActivity.this, pkgName);
        }
    }

    private void bindDrawerItems(View navHeaderView) {
        // One listener serves all four header items by id, and any click, matched or not, closes
        // the drawer afterwards.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.drawer_setting_parent:
                        mainController.openSettings();
                        break;
                    case R.id.drawer_feedback_parent:
                        mainController.openFeedback();
                        break;
                    case R.id.drawer_share_parent:
                        mainController.shareApp();
                        break;
                    case R.id.drawer_instruction_parent:
                        mainController.openInstructions();
                        break;
                }
                drawerLayout.closeDrawer(Gravity.START);
            }
        };

        final View settingItem = navHeaderView.findViewById(R.id.drawer_setting_parent);
        final View feedbackItem = navHeaderView.findViewById(R.id.drawer_feedback_parent);
        final View shareItem = navHeaderView.findViewById(R.id.drawer_share_parent);
        final View instructionItem = navHeaderView.findViewById(R.id.drawer_instruction_parent);
        settingItem.setOnClickListener(listener);
        feedbackItem.setOnClickListener(listener);
        shareItem.setOnClickListener(listener);
        instructionItem.setOnClickListener(listener);
    }


    private void handleIntent() {
        intentFrom = getIntent().getStringExtra("intent_from");
        EventTracker.sendAppOpenEvent(MainActivity.this, intentFrom);
        String pkgName = getIntent().getStringExtra("intent_package_name");
        if (!TextUtils.isEmpty(pkgName)) {
            EventTracker.sendPushClickEvent(MainActivity.this, pkgName);
        }
    }

    @Override
    public void startSplash() {
        startSplashAnimation();
    }

    /**
     * Ends the splash; it is reached from the animation end when no open ad is shown and from
     * onOpenAdClosed.
     */
    private void finishSplash() {
        // The drawer is unlocked on every call, before the once-only guard.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        if (splashShown) return;
        splashShown = true;
        splashParent.setVisibility(View.GONE);
        if (splashLoading != null) {
            splashLoading.setVisibility(View.GONE);
        }
        if (firstChooseAnim != null) {
            // Cancelling and dropping the Lottie view stops playback and releases the reference
            // once the overlay is gone.
            firstChooseAnim.cancelAnimation();
            firstChooseAnim = null;
        }

        // On API 23 and above the usage-access dialog is offered while the permission is missing
        // and the dialog has not been shown before, and in that case the cast relaunch is skipped.
        // Example: intentFrom equal to intent_from_cast, dialog never shown, no permission, so the
        // dialog appears and the cast flow does not start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppPreferences.isUsageDialogShown(this)
                && !PermissionsDog.hasPermission(this, 0,
                Manifest.permission.PACKAGE_USAGE_STATS)) {
            showUsagePermissionDialog();
        } else {
            if (TextUtils.equals(intentFrom, "intent_from_display")
                    || TextUtils.equals(intentFrom, "intent_from_cast")) {
                AppLauncher.launchFromCast(MainActivity.this);
            }
        }
    }

    @Override
    public void onOpenAdClosed(AmberInterstitialAd ad) {
        finishSplash();
    }

    @Override
    public void onFirstOpenAdLoaded(AmberInterstitialAd ad) {
        this.firstOpenAd = ad;
    }

    /**
     * 显示用户使用统计权限申请对话框
     */
    public void showUsagePermissionDialog() {
        // Confirm hands off to requestUsagePermission and cancel to onLastStepCancelled; both then
        // dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_lock_last_step);
        builder.setMessage(R.string.app_lock_last_step_message);
        builder.setNegativeButton(R.string.btn_cancel, (di, which) -> {
            mainController.onLastStepCancelled();
            di.dismiss();
        });
        builder.setPositiveButton(R.string.confirm_title, (dialog, which) -> {
            mainController.requestUsagePermission();
            dialog.dismiss();
        });
        builder.create().show();
        // Recorded as soon as the dialog appears, not on a button press, so later checks in
        // finishSplash see it as shown however it was closed.
        AppPreferences.setUsageDialogShown(this);
    }


    /**
     * splashAd stays null after an error, so the end of the animation falls through to
     * finishSplash.
     */
    @Override
    public void onOpenAdError(String s) {

    }

    @Override
    public void setOpenManager(AmberInterstitialManager manager) {
        openManager = manager;
    }

    @Override
    public void onFirstOpenAdClosed(AmberInterstitialAd ad) {
        // The first-open ad's close starts the splash animation, so the open interstitial can
        // still follow it.
        startSplashAnimation();
    }

    @Override
    public void onOpenAdLoaded(AmberInterstitialAd ad) {
        this.splashAd = ad;
    }

    @Override
    public void showFirstOpenAd() {
        if (null != firstOpenManager) {
            firstOpenManager.flush();
        }
        // Mirrors the animation-end logic one step earlier: show the first-open ad if it loaded
        // and the network is up, otherwise go straight to the splash animation.
        if (null != firstOpenAd && NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            firstOpenAd.showAd();
        } else {
            startSplashAnimation();
        }
    }

    @Override
    public void setFirstOpenManager(AmberInterstitialManager manager) {
        this.firstOpenManager = manager;
    }
}
