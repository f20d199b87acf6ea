/*
 * Holds process-wide IronSource state in a lazily created singleton whose constructor registers
 * one callback object with x. Each callback is fanned out to the registered interstitial listeners
 * through posts to mainHandler. init can take two passes. The first pass fetches the advertiser id
 * on an AsyncTask, and its onPostExecute calls init again. The second pass runs the x setup calls,
 * but only when the context is an Activity.
 */
package com.dorroto.sdk.amberadsdk.ironsource;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.listener.InitError;
import com.dorroto.sdk.amberadsdk.listener.OnPlatformInitListener;
import com.dorroto.sdk.amberadsdk.utils.AdActivityUtils;
import com.ironsource.mediationsdk.t0.b_2;
import com.ironsource.mediationsdk.v0.o;
import com.ironsource.mediationsdk.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide bridge from the single x callback to every registered interstitial listener. The
 * listener list is read and changed on the main thread.
 */
public class IronSourceUtils {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile IronSourceUtils instance;

    /**
     * Set only once setup has run with an Activity. Later init calls skip setup but still hook
     * their Activity's lifecycle.
     */
    private boolean initialized = false;
    private List<AmberInterstitialAdListener> adListeners = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The "un_set" sentinel means no advertiser id has been fetched yet; init compares against it
     * to choose between fetching and setup.
     */
    private String advertiserId = "un_set";

    private IronSourceUtils() {
        // The callback is registered once, when the singleton is built. Each override posts its
        // work to mainHandler, so listeners run on the main thread whatever thread x calls from.
        x.a(new o() {
            @Override
            public void a() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first registered listener gets the ad, the rest are told it is taken
                        boolean reported = false;
                        for (AmberInterstitialAdListener listener : adListeners) {
                            if (!reported) {
                                reported = true;
                                listener.onAdLoaded(null);
                            } else {
                                // Example: with listeners A then B registered, A gets
                                // onAdLoaded(null) and B gets onError("other used").
                                listener.onError("other used");
                            }
                        }
                    }
                });
            }

            @Override
            public void b() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AmberInterstitialAdListener listener : adListeners) {
                            listener.onAdShown(null);
                        }
                    }
                });
            }

            @Override
            public void c() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AmberInterstitialAdListener listener : adListeners) {
                            listener.onAdClosed(null);
                        }
                    }
                });

            }

            // d() and b(b_2) are left empty, so those events reach no listener.
            @Override
            public void d() {
            }

            @Override
            public void e() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AmberInterstitialAdListener listener : adListeners) {
                            listener.onAdClicked(null);
                        }
                    }
                });
            }

            @Override
            public void b(b_2 error) {
            }

            @Override
            public void a(final b_2 error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AmberInterstitialAdListener listener : adListeners) {
                            // Every listener gets error.b(), unlike the load callback, which hands
                            // the ad to one listener only.
                            listener.onError(error.b());
                        }
                    }
                });

            }
        });
    }

    /**
     * Removal is posted, so a callback queued before this post still reaches the listener.
     */
    public void removeListener(final AmberInterstitialAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adListeners.remove(listener);
            }
        });
    }


    public static IronSourceUtils getInstance() {
        if (null == instance) {
            synchronized (IronSourceUtils.class) {
                if (null == instance) {
                    instance = new IronSourceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param context 使用 activity 的 context 初始化 ironSource.
     */
    public void init(Context context, String appKey) {
        // Delegates with a null listener, so no start, success or failure is reported to the
        // caller.
        init(context, appKey, null);
    }

    public void init(final Context context, String appKey, final OnPlatformInitListener listener) {
        final Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
            // Registered on every call with an Activity, before the initialized check. It forwards
            // pause to x.a and resume to x.b, and unregisters itself when onActivityDestroyed is
            // delivered.
            AdActivityUtils.getInstance().registerActivityListener(activity, new AdActivityUtils.SimpleAdActivityListener() {
                @Override
                public void onActivityDestroyed(Activity d_activity) {
                    AdActivityUtils.getInstance().unregisterActivityListener(this);
                }

                @Override
                public void onActivityPaused(Activity d_activity) {
                    x.a(d_activity);
                }

                @Override
                public void onActivityResumed(Activity d_activity) {
                    x.b(d_activity);
                }
            });
        } else {
            activity = null;
        }

        // Checked after the lifecycle hook, so a repeat call still hooks its Activity but skips
        // everything else.
        if (initialized) {
            return;
        }

        // An empty key falls back to the AdConfigManager value. If that is empty too, the listener
        // gets onInitStart and then onInitFailure with APP_KEY_IS_EMPTY.
        if (TextUtils.isEmpty(appKey)) {
            appKey = AdConfigManager.getInstance().getIronSourceAppKey();
            if (TextUtils.isEmpty(appKey)) {
                if (null != listener) {
                    listener.onInitStart();
                    listener.onInitFailure(50013, InitError.APP_KEY_IS_EMPTY);
                }
                return;
            }
        }

        // onInitStart is reported only here on the fetch pass. The recursive call from
        // onPostExecute finds advertiserId set and goes to the else branch, so start is not
        // reported twice.
        if (advertiserId.equals("un_set")) {
            if (null != listener) {
                listener.onInitStart();
            }

            // Fetch the advertiser id off the main thread, then retry the init with it
            final String key = appKey;
            // onPostExecute runs on the main thread, so the advertiserId write and the retry
            // happen there. The resolved key is captured so the retry skips the config lookup.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return x.a(context);
                }

                @Override
                protected void onPostExecute(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        advertiserId = s;
                        init(context, key, listener);
                    } else {
                        if (null != listener) {
                            listener.onInitFailure(50013, InitError.create("IronSource advertiserId is empty."));
                        }
                    }
                }
            }.execute();

        } else {
            // With a non-Activity context the fetched id is kept but initialized stays false. A
            // later call with an Activity can then finish setup without fetching again.
            if (null != activity) {
                // Set before the x calls, so any init that starts after this point returns early.
                initialized = true;

                x.a(context, true);
                x.e(advertiserId);
                x.a(activity, appKey, x.a_2.INTERSTITIAL);
                x.a(activity, appKey, x.a_2.BANNER);

                if (null != listener) {
                    listener.onInitSuccess(50013);
                }
            } else {
                if (null != listener) {
                    listener.onInitFailure(50013, InitError.create("IronSource not activity context."));
                }
            }
        }
    }

    /**
     * Posted like removeListener, so the listener only sees fan-outs that run after this post.
     */
    public void addListener(final AmberInterstitialAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adListeners.add(listener);
            }
        });
    }
}
