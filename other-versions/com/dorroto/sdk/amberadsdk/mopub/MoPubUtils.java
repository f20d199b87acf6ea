/*
 * Eager singleton that starts the MoPub SDK. initialize resolves the app id, builds an
 * SdkConfiguration, and passes a callback that notifies the caller's listener and sets consent for
 * EEA users once. Each call starts its own MoPub.initializeSdk, and the volatile initPending flag
 * is shared across those calls.
 */
package com.dorroto.sdk.amberadsdk.mopub;

import android.content.Context;
import android.text.TextUtils;

import com.renrafen.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.AmberAdSdkImpl;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public class MoPubUtils {

    /**
     * Cleared by the first finished initialization, so consent is applied only once for the
     * singleton.
     */
    private volatile boolean initPending = true;

    private MoPubUtils() {
    }

    private static final MoPubUtils INSTANCE = new MoPubUtils();

    public static MoPubUtils getInstance() {
        return INSTANCE;
    }

    public void initialize(final Context context, String placementToken) {
        initialize(context, placementToken, null);
    }

    public void initialize(final Context context, String placementToken,
                           final OnPlatformInitListener listener) {
        // A null or empty token falls back to the configured MoPub app id. If that is also empty,
        // the listener gets onInitStart then onInitFailure with EMPTY_APP_ID, and MoPub is not
        // started.
        if (TextUtils.isEmpty(placementToken)) {
            placementToken = AdConfigManager.getInstance().getMoPubAppId();
        }
        if (TextUtils.isEmpty(placementToken)) {
            if (listener != null) {
                listener.onInitStart();
                listener.onInitFailure(50003, InitError.EMPTY_APP_ID);
            }
            return;
        }
        if (listener != null) {
            listener.onInitStart();
        }
        final SdkConfiguration.Builder sdkConfigBuilder = new SdkConfiguration.Builder(placementToken);
        // MoPub logs at DEBUG only when AmberAdSdkImpl.DEBUG is set.
        sdkConfigBuilder.withLogLevel(AmberAdSdkImpl.DEBUG
                ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE);
        // Adds the AdMob NPA flag when the user refused data collection.
        MoPubMediationCompat.applyNpaConfiguration(context, sdkConfigBuilder);
        // A new configuration is built and initializeSdk is called on every invocation; only the
        // listener passed to this call is notified.
        MoPub.initializeSdk(context, sdkConfigBuilder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // Every caller's listener hears of success. Only the first finished
                // initialization sets consent.
                if (listener != null) {
                    // 50003: MoPub platform id
                    listener.onInitSuccess(50003);
                }
                if (initPending) {
                    initPending = false;

                    // Consent is touched only for EEA users with a non-null PersonalInfoManager. A
                    // refusal of data collection revokes it, and anything else grants it.
                    if (EEAUserChecker.isEEAUser(context)) {
                        PersonalInfoManager manager = MoPub.getPersonalInformationManager();
                        if (manager != null) {
                            if (PrivacyManager.getInstance()
                                    .isUserRefusedAuthorizeDataCollection(context)) {
                                manager.revokeConsent();
                            } else {
                                manager.grantConsent();
                            }
                        }
                    }
                }
            }
        });
    }

}
