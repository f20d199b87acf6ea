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

/**
 * Help screen with static instructions and one native ad slot. It records a page view on every
 * resume.
 */
public class InstructionsActivity extends AbsActivity {

    private ImageView backButton;

    private void initBackButton() {
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps the ad layout's image, icon, choice, action, description and title views into the
     * binder, then starts loading. The loaded view goes into ad_frame.
     */
    private void loadAdView() {
        final ViewGroup adContainer = (ViewGroup) findViewById(R.id.ad_frame);
        AmberViewBinder adViewBinder = new AmberViewBinder.Builder(R.layout.include_item_ad)
                //广告素材映射
                .c(R.id.iv_ad_facebook_big_img)
                .b(R.id.iv_ad_facebook_icon)
                .d(R.id.iv_ad_facebook_adchoice)
                .a(R.id.tv_ad_facebook_todo)
                .e(R.id.tv_ad_facebook_desc)
                .f(R.id.tv_ad_facebook_title)
                .a();
        adViewBinder.a(Arrays.asList(
                adViewBinder.e,
                adViewBinder.d
        ));
        AmberMultiNativeManager multiNativeManager = new AmberMultiNativeManager(
                this,
                getString(R.string.amber_ad_app_id),
                getString(R.string.X_screen_help),
                adViewBinder,//广告视图映射
                new AmberMultiNativeAdListener() {
                    @Override
                    public void a(String s) {
                        Log.e("gtf", "onAdFailed" + s);
                    }

                    @Override
                    public void a(AmberMultiNativeAd ad) {

                    }

                    @Override
                    public void b(AmberMultiNativeAd ad) {
                        Log.e("gtf", "onAdRequest");
                    }

                    @Override
                    public void c(AmberMultiNativeAd ad) {
                        Log.e("gtf", "onAdClose");
                    }

                    @Override
                    public void d(AmberMultiNativeAd ad) {
                        Log.e("gtf", "onAdImpression");
                    }

                    @Override
                    public void e(AmberMultiNativeAd amberMultiNativeAd) {
                        Log.e("MainActivity", "onAdLoaded");
                        // The SDK may return no view. In that case the container is left
                        // unchanged.
                        View view = amberMultiNativeAd.a(adContainer);
                        if (view != null) {
                            adContainer.addView(view);
                        }
                    }

                    @Override
                    public void a(IAmberMultiNativeManager multiNativeManager) {
                        Log.e("gtf", "onMultiNativeAdChainBeginRun");
                        // When the ad chain begins, the manager is given the same container that
                        // later receives the loaded view.
                        multiNativeManager.a(adContainer);
                    }
                },
                //广告位id
                1003
        );
//开启广告加载流程
        multiNativeManager.a();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        StatusBarUtils.setColor(this, Color.GRAY);

        initBackButton();

        loadAdView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is sent in onResume rather than onCreate, so returning to this screen from another
        // one counts again.
        EventTracker.sendEvent2(this, "instructions_pv");
    }
}
