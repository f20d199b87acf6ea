/*
 * In debuggable builds only, compares the ad platform creators passed in against a fixed table of
 * platform ids and creator class names. It warns when a creator class can be loaded but its id is
 * missing from the passed map. Each table entry is instantiated by reflection. Entries whose class
 * cannot be loaded, or whose creator reports a different id, are logged and skipped. Findings go
 * to the error log, and any unconfigured platforms are also shown in a long toast on the main
 * thread.
 */
package com.dorroto.sdk.amberadsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.dorroto.sdk.amberadsdk.common.AdPlatformNameGetter;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Keep
class AdPlatformCreatorsChecker {
    private static final String TAG = "AdPlatformChecker::";
    /**
     * Bound to the main looper so the toast is built and shown on the main thread, whatever thread
     * calls check.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Insertion-ordered, so platforms are checked and reported in the order the static block adds
     * them.
     */
    private static final Map<Integer, String> PLATFORM_CLASSNAME_MAP = new LinkedHashMap<>();

    static {
        PLATFORM_CLASSNAME_MAP.put(50002,
                "com.dorroto.sdk.amberadsdk.admob.AdMobAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50001,
                "com.dorroto.sdk.amberadsdk.facebook.FacebookAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50003,
                "com.dorroto.sdk.amberadsdk.mopub.MoPubAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50012,
                "com.dorroto.sdk.amberadsdk.smaato.SmaatoAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50011,
                "com.dorroto.sdk.amberadsdk.pubnative.PubNativeAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50013,
                "com.dorroto.sdk.amberadsdk.ironsource.IronSourceAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50015,
                "com.dorroto.sdk.amberadsdk.appmonet.AppMonetAdPlatformCreator");
        PLATFORM_CLASSNAME_MAP.put(50019,
                "com.dorroto.sdk.amberadsdk.chartboost.ChartBoostAdPlatformCreator");
    }

    /**
     * adPlatformCreators must be non-null once the debug test passes, since its key set is read. A
     * null context makes the call do nothing.
     */
    public static void check(final Context context, Map<Integer, IAdPlatformCreator> adPlatformCreators) {
        if (context == null) {
            return;
        }
        // Non-debuggable builds return here, so none of the reflection, logging or toast below
        // runs outside debugging.
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!debug) {
            return;
        }
        // 集成情况
        final List<String> integratedPlatforms = new ArrayList<>();
        for (Integer key : adPlatformCreators.keySet()) {
            integratedPlatforms.add(AdPlatformNameGetter.getPlatformName(key));
        }

        AmberAdLog.e(String.format("%s已集成的平台 ==> %s", TAG, TextUtils.join(",", integratedPlatforms)));

        // 配置情况
        List<String> configPlatforms = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : PLATFORM_CLASSNAME_MAP.entrySet()) {
            int platformId = entry.getKey();
            String className = entry.getValue();
            IAdPlatformCreator creator = createAdPlatformCreatorByReflect(className);
            if (creator == null) {
                logFailure(platformId, className + " not found.");
                continue;
            }
            // The id the creator itself reports must equal its table key. For example, a class
            // listed under 50002 whose getPlatformId returns another value is logged as
            // inconsistent and not counted.
            if (creator.getPlatformId() != entry.getKey()) {
                logFailure(platformId, "平台Id不一致");
                continue;
            }

            // A creator class that loads but has no entry in the passed map is collected by name
            // for the warning. If every loadable creator is configured, the list stays empty and
            // check returns below.
            if (adPlatformCreators.get(platformId) == null) {
                configPlatforms.add(AdPlatformNameGetter.getPlatformName(platformId));
            }
        }

        if (configPlatforms.size() <= 0) {
            // 所有集成平台都配置了
            return;
        }

        final String message = String.format("广告库集成发现问题\n存在已集成未配置广告平台\n请核对\n%s", TextUtils.join(",", configPlatforms));
        AmberAdLog.e(TAG + message.replace("\n", ","));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG);
                // Centers the text in the toast's system message view. If the id lookup or the
                // view access throws, the throwable is printed and the toast is still shown.
                try {
                    int id = Resources.getSystem().getIdentifier("message", "id", "android");
                    ((TextView) toast.getView().findViewById(id)).setGravity(Gravity.CENTER);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                toast.show();
            }
        });
    }

    /**
     * Returns null for an empty name or on any exception from loading, casting or instantiating.
     * Examples are a missing class, a class that does not implement IAdPlatformCreator, or one
     * without an accessible no-arg constructor.
     */
    private static IAdPlatformCreator createAdPlatformCreatorByReflect(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Class<? extends IAdPlatformCreator> converged = clazz.asSubclass(IAdPlatformCreator.class);
            return converged.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void logFailure(int platformId, String message) {
        AmberAdLog.e(String.format("%s%s reflect failure.==>%s", TAG, AdPlatformNameGetter.getPlatformName(platformId), message));
    }

}
