/*
 * Wraps the shared AdMob rewarded-video object as an SDK reward-video ad. The constructor calls
 * initAd, which attaches one AdMob listener that turns each AdMob callback into the matching
 * IRewardVideoAdListener call, so the listener is in place before loadAd can be called. loadAd
 * builds a request, with non-personalized ads when the user refused data collection, and starts
 * the load. The inherited loadFinished flag lets only the first load outcome, loaded or failed,
 * reach the listener.
 */
package com.dorroto.sdk.amberadsdk.admob.reward_video;

import android.content.Context;
import android.os.Bundle;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IRewardVideoAdListener;
import com.dorroto.sdk.amberadsdk.reward.video.base.AmberRewardVideoAdImpl;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

class AdMobRewardVideoAd extends AmberRewardVideoAdImpl {
    private final String tag = AdMobRewardVideoAd.class.getSimpleName() + ":";
    private RewardedVideoAd rewardedVideoAd;

    public AdMobRewardVideoAd(Context context, int mAdPosition, int mAdIndex,
                              String mRequestId, String mMediationData1, String mMediationData2, String mMediationData3,
                              IRewardVideoAdListener mAdListener, WeakReference<Context> contextWR) {
        // 50002 is the same value the controller passes to its own super, so ad and controller
        // report alike.
        super(context, mAdPosition, mAdIndex, 50002, mRequestId, mMediationData1, mMediationData2, mMediationData3,
                mAdListener, contextWR);
        // Runs after the field initializers, so tag is set, and the AdMob listener exists before
        // anyone can call loadAd.
        initAd();
    }

    @Override
    protected void initAd() {
        AmberAdLog.d(tag + " initAd");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The first load outcome flips loadFinished; any later loaded or failed callback
                // on this instance is ignored.
                if (!loadFinished) {
                    loadFinished = true;
                    adListener.onAdLoaded(AdMobRewardVideoAd.this);
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                //Nothing TODO
            }

            @Override
            public void onRewardedVideoStarted() {
                adListener.onRewardVideoStarted(AdMobRewardVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                adListener.onAdClosed(AdMobRewardVideoAd.this);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                adListener.onRewarded(AdMobRewardVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the application is the only signal reported as a click.
                adListener.onAdClick(AdMobRewardVideoAd.this);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (!loadFinished) {
                    loadFinished = true;
                    // The integer AdMob error code is passed on as text, for example 3 becomes
                    // "3", to both the ad listener and failureListener.
                    adListener.onAdLoadFailure(AdError.create(AdMobRewardVideoAd.this, String.valueOf(i)));
                    failureListener.onFailure(String.valueOf(i));
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                adListener.onRewardVideoCompleted(AdMobRewardVideoAd.this);
            }
        });
    }

    @Override
    protected void loadAd() {
        AmberAdLog.d(tag + " loadAd");
        AdRequest adRequest;
        // The "npa" extra set to "1" asks AdMob for non-personalized ads; otherwise a plain
        // request is built.
        if (PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        AmberAdLog.i(tag + " placementId = " + placementId);
        rewardedVideoAd.loadAd(placementId, adRequest);
        // Reported right after the load is started, not when it completes.
        adListener.onAdRequest(this);
    }
}
