/*
 * Drives the SDK's interstitial and multi-native managers end to end under Robolectric and checks
 * the callback sequence that AdEvents records. setUp builds a fresh activity with a FrameLayout as
 * its content. It then inits the SDK singleton with a listener that logs each platform's result
 * into inits, and runs the main looper so those results are in before a test starts. Each test
 * builds a manager from APP_ID and a placement name, calls loadAd and then runs the looper, since
 * loads arrive through posted work. An unknown placement instead fails at once with an error
 * event.
 */
package com.dorroto.sdk.amberadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ch.amberprojector.R;
import com.dorroto.sdk.amberadsdk.facebook.FacebookAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's ad jobs, through the real managers, the config asset and the Facebook platform with its
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmberAdJobsTest {
    private static final String APP_ID = "amber_projector";
    private Activity activity;
    private FrameLayout container;
    private AdEvents listener;
    private final List<String> inits = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        listener = new AdEvents(container);
        AmberAdSdk.getInstance().init(activity, new OnPlatformInitListener() {
            @Override
            public void onInitStart() {
            }

            @Override
            public void onInitSuccess(int platformId) {
                inits.add("ok " + platformId);
            }

            @Override
            public void onInitFailure(int platformId, InitError error) {
                inits.add("failed " + platformId);
            }
        });
        idle();
    }

    /**
     * idle runs only the tasks due now; work posted with a delay waits for idleFor, as the
     * multi-native test does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRegistersAndInitsTheCreators() {
        AmberAdSdkImpl sdk = AmberAdSdkImpl.getInstance();
        assertTrue(sdk.getAdPlatformCreator(50001) instanceof FacebookAdPlatformCreator);
        assertEquals(50015, sdk.getAdPlatformCreator(50015).getPlatformId());
        assertEquals(50019, sdk.getAdPlatformCreator(50019).getPlatformId());
        // containsAll rather than equals, so order, extra entries and the result for 50015 are not
        // checked; the list itself is the failure message.
        assertTrue(inits.toString(), inits.containsAll(Arrays.asList("ok 50001", "ok 50019")));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        new AmberInterstitialManager(activity, APP_ID, "X_Screen_cast_End_Interstitial", listener).loadAd();
        idle();
        // Checked only after idle, since the load arrives through the main looper.
        assertEquals(Arrays.asList("request", "loaded"), listener.events);

        listener.interstitialAd.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // dismiss reports closed; the click just before it, on the first child of the dialog's
        // content, reports clicked.
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("request", "loaded", "shown", "clicked", "closed"), listener.events);

        new AmberInterstitialManager(activity, APP_ID, "X_screen_unknown", listener).loadAd();
        // Index 5 is the entry right after the five above. No idle precedes the check, so the
        // error for an unknown placement is reported during loadAd.
        assertEquals("error no ad chain for X_screen_unknown", listener.events.get(5));
    }

    @Test
    public void parallelOpenAdDeliversTheBestAdOnce() {
        AmberInterstitialManager manager = new AmberInterstitialManager(activity, APP_ID, "X_screen_Open_Interstitial", listener);
        manager.loadAd();
        idle();
        // The two requests show that two ads of the chain were asked for together. After flush and
        // another idle only one loaded is reported, and the test expects the ad kept to have
        // priority 0.
        manager.flush();
        idle();
        assertEquals(Arrays.asList("request", "request", "loaded"), listener.events);
        assertEquals(0, listener.interstitialAd.getAdPriority());
    }

    @Test
    public void multiNativeShowsTheAdInTheAppLayout() {
        AmberViewBinder binder = new AmberViewBinder.Builder(R.layout.include_item_ad)
                .titleId(R.id.tv_ad_facebook_title).textId(R.id.tv_ad_facebook_desc)
                .mainImageId(R.id.iv_ad_facebook_big_img).iconImageId(R.id.iv_ad_facebook_icon)
                .callToActionId(R.id.tv_ad_facebook_todo).adChoicesContainerId(R.id.iv_ad_facebook_adchoice)
                .build();
        // Clicks are wired to the call-to-action and main image views, which is why tapping the
        // call-to-action below reports clicked.
        binder.setClickableViewIds(Arrays.asList(binder.callToActionId, binder.mainImageId));
        new AmberMultiNativeManager(activity, APP_ID, "X_screen_Home_native", binder, listener, 1003).loadAd();
        // Before any idle, chain and request are already recorded and the placeholder is the
        // container's only child, its title still empty.
        assertEquals(Arrays.asList("chain", "request"), listener.events);
        assertEquals(1, container.getChildCount());
        TextView placeholderTitle = container.findViewById(R.id.tv_ad_facebook_title);
        assertEquals("", placeholderTitle.getText().toString());

        idle();
        assertEquals(Arrays.asList("chain", "request", "loaded"), listener.events);
        assertTrue(listener.multiAd.getInnerAd() instanceof AmberNativeAdImpl);
        // findViewById returns the first match in the tree, so with a single child the checks
        // below read the loaded ad's views. They expect the binder's ids to now name Facebook's
        // MediaView, AdIconView and AdChoicesView.
        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(R.id.tv_ad_facebook_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Advertiser"));
        assertTrue(((TextView) container.findViewById(R.id.tv_ad_facebook_desc)).getText().length() > 0);
        assertEquals("Learn more", ((TextView) container.findViewById(R.id.tv_ad_facebook_todo)).getText().toString());
        assertTrue(container.findViewById(R.id.iv_ad_facebook_big_img) instanceof MediaView);
        assertTrue(container.findViewById(R.id.iv_ad_facebook_icon) instanceof AdIconView);
        assertTrue(container.findViewById(R.id.iv_ad_facebook_adchoice) instanceof AdChoicesView);

        // Shown is expected only after the clock moves on 1500 ms, so it comes from delayed work
        // on the main looper; the click then follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        container.findViewById(R.id.tv_ad_facebook_todo).performClick();
        assertEquals(Arrays.asList("chain", "request", "loaded", "shown", "clicked"), listener.events);

        new AmberMultiNativeManager(activity, APP_ID, "X_screen_unknown", binder, listener, 1003).loadAd();
        // Five events came before, so index 5 holds the error from the unknown placement.
        assertEquals("error no ad chain for X_screen_unknown", listener.events.get(5));
    }
}
