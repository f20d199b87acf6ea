/*
 * Shows a full-screen page when casting ends, with a native ad, and holds an interstitial ad to
 * show on the way out. onCreate sets the layout first, because both the close button and the
 * native ad container are looked up in it, and then starts the native and interstitial loads. Both
 * loads complete through listener callbacks. onBackPressed, reached through the back key or the
 * close button, runs the default back handling first and then shows the interstitial only if one
 * is held and the network is available.
 */
package com.ch.amberprojector.ui.otheractivity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.utils.NetworkUtils;
import com.ch.amberprojector.utils.StatusBarUtils;

import java.util.Arrays;

public class CastFinishFullActivity extends AbsActivity {
    private ImageView closeButton;
    /**
     * Null until the interstitial listener reports a load, and reset to null when a load fails.
     * onBackPressed reads it to decide whether to show anything.
     */
    private AmberInterstitialAd interstitialAd;

    private void initCloseButton(){
        closeButton = findViewById(R.id.image_close);
        // The click goes through onBackPressed so that the close button and the back key share the
        // same exit path, including the interstitial check.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭activity
                onBackPressed();
            }
        });
    }

    private void loadInterstitialAd(){
        String placeId =
                getString(R.string.X_Screen_cast_End_Interstitial);

        AmberInterstitialManager manager = new AmberInterstitialManager(this,
                getString(R.string.amber_ad_app_id),
                placeId,
                new AmberInterstitialAdListener() {
                    @Override
                    public void onAdLoaded(AmberInterstitialAd interstitialAd) {
                        // Keeps the ad that the SDK delivers; if the user leaves before this
                        // callback runs, no interstitial is shown.
                        CastFinishFullActivity.this.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdClosed(AmberInterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onAdRequest(AmberInterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onAdClicked(AmberInterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onAdShown(AmberInterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onAdError(String error) {
                        CastFinishFullActivity.this.interstitialAd = null;
                    }
                });
        manager.loadAd();
    }

    private void loadNativeAd(){
        final ViewGroup adContainer = findViewById(R.id.ad_frame);

        final AmberViewBinder viewBinder = new AmberViewBinder
                .Builder(R.layout.include_item_ad)
                .mainImageId(R.id.iv_ad_facebook_big_img)
                .iconImageId(R.id.iv_ad_facebook_icon)
                .adChoicesContainerId(R.id.iv_ad_facebook_adchoice)
                .callToActionId(R.id.tv_ad_facebook_todo)
                .textId(R.id.tv_ad_facebook_desc)
                .titleId(R.id.tv_ad_facebook_title)
                .build();

        // Only the call-to-action and the main image are registered as clickable in the ad layout.
        viewBinder.setClickableViewIds(Arrays.asList(viewBinder.callToActionId, viewBinder.mainImageId));

        AmberMultiNativeManager nativeManager = new AmberMultiNativeManager(
                this,
                getString(R.string.amber_ad_app_id),
                getString(R.string.X_screen_Cast_End_native),
                viewBinder,
                new AmberMultiNativeAdListener() {
                    @Override
                    public void onAdError(String error) {
                        Log.e("adlog","onAdFailed"+error);
                    }

                    @Override
                    public void onAdLoaded(AmberMultiNativeAd ad) {
                        Log.e("MainActivity", "onAdLoaded");
                        // createAdView may return null, so only a non-null view is added to the
                        // container.
                        View adView = ad.createAdView(adContainer);
                        if (null != adView) {
                            adContainer.addView(adView);
                        }
                    }

                    @Override
                    public void onAdClicked(AmberMultiNativeAd ad) {

                    }

                    @Override
                    public void onAdRequest(AmberMultiNativeAd ad) {
                        Log.e("adlog","onAdRequest");
                    }

                    @Override
                    public void onAdClosed(AmberMultiNativeAd ad) {
                        Log.e("adlog","onAdClose");
                    }

                    @Override
                    public void onAdShown(AmberMultiNativeAd ad) {
                        Log.e("adlog","onAdImpression");
                    }

                    @Override
                    public void onAdChainBeginRun(IAmberMultiNativeManager manager) {
                        Log.e("adlog","onMultiNativeAdChainBeginRun");
                        // Hands the container to the manager when its ad chain starts running,
                        // before onAdLoaded adds the actual ad view.
                        manager.inflateSpaceView(adContainer);
                    }
                },1003);
        nativeManager.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back handling runs before this check, so the interstitial is requested as this
        // screen leaves. If no ad is held or there is no network, nothing more happens.
        if (interstitialAd!=null&&NetworkUtils.isNetworkAvailable(CastFinishFullActivity.this)) {
            interstitialAd.showAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_finish_full);
        StatusBarUtils.setColor(this, Color.GRAY);
        initCloseButton();
        loadNativeAd();
        // Both loads start together, and the interstitial has to arrive before the user exits for
        // onBackPressed to show it.
        loadInterstitialAd();

    }

}
