/*
 * Shows an instructions page with a back button and loads a native ad into the ad_frame container.
 * A view binder maps the ad's fields onto ids in the include_item_ad layout, and a multi-native
 * manager runs the ad chain with a listener. That listener inflates a placeholder view when the
 * chain starts and adds the created ad view once an ad has loaded. Each resume sends an
 * "instructions_pv" event.
 */
package com.ch.amberprojector.ui.otheractivity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.utils.StatusBarUtils;

import java.util.Arrays;

public class InstructionsActivity extends AbsActivity {

    private ImageView backButton;

    private void initBackButton() {
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadAdView() {
        final ViewGroup adContainer = findViewById(R.id.ad_frame);
        // Each builder call links one ad field (image, icon, ad-choices slot, call to action,
        // text, title) to a view id inside include_item_ad, which the SDK fills when it creates
        // the ad view.
        AmberViewBinder adViewBinder = new AmberViewBinder.Builder(R.layout.include_item_ad)
                //广告素材映射
                .mainImageId(R.id.iv_ad_facebook_big_img)
                .iconImageId(R.id.iv_ad_facebook_icon)
                .adChoicesContainerId(R.id.iv_ad_facebook_adchoice)
                .callToActionId(R.id.tv_ad_facebook_todo)
                .textId(R.id.tv_ad_facebook_desc)
                .titleId(R.id.tv_ad_facebook_title)
                .build();
        // Only the call-to-action view and the main image are registered as clickable, so taps on
        // the title, text or icon are not.
        adViewBinder.setClickableViewIds(Arrays.asList(
                adViewBinder.callToActionId,
                adViewBinder.mainImageId
        ));
        // Built from the app id and placement strings in resources, the binder, the listener and a
        // numeric slot id, and started by the loadAd call right after.
        AmberMultiNativeManager multiNativeManager = new AmberMultiNativeManager(
                this,
                getString(R.string.amber_ad_app_id),
                getString(R.string.X_screen_help),
                adViewBinder,//广告视图映射
                new AmberMultiNativeAdListener() {
                    @Override
                    public void onAdError(String s) {
                        Log.e("gtf", "onAdFailed" + s);
                    }

                    @Override
                    public void onAdClicked(AmberMultiNativeAd ad) {

                    }

                    @Override
                    public void onAdRequest(AmberMultiNativeAd ad) {
                        Log.e("gtf", "onAdRequest");
                    }

                    @Override
                    public void onAdClosed(AmberMultiNativeAd ad) {
                        Log.e("gtf", "onAdClose");
                    }

                    @Override
                    public void onAdShown(AmberMultiNativeAd ad) {
                        Log.e("gtf", "onAdImpression");
                    }

                    @Override
                    public void onAdLoaded(AmberMultiNativeAd amberMultiNativeAd) {
                        Log.e("MainActivity", "onAdLoaded");
                        // createAdView can return null, and in that case the container keeps
                        // whatever it already holds.
                        View view = amberMultiNativeAd.createAdView(adContainer);
                        if (view != null) {
                            adContainer.addView(view);
                        }
                    }

                    @Override
                    public void onAdChainBeginRun(IAmberMultiNativeManager multiNativeManager) {
                        Log.e("gtf", "onMultiNativeAdChainBeginRun");
                        // The placeholder is inflated into the container when the chain begins,
                        // before any ad has loaded.
                        multiNativeManager.inflateSpaceView(adContainer);
                    }
                },
                //广告位id
                1003
        );
//开启广告加载流程
        multiNativeManager.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        StatusBarUtils.setColor(this, Color.GRAY);

        initBackButton();

        // Runs after setContentView because it looks up ad_frame in that layout.
        loadAdView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so returning to this screen from another activity counts as a new
        // view.
        EventTracker.sendEvent(this, "instructions_pv");
    }
}
