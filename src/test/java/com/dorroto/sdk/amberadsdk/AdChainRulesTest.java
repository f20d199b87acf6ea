/*
 * Tests the ad chain with controllers driven by hand: loadAd only reports a request, and loaded or
 * failed report an outcome when the test calls them. Every controller and proxy shares one
 * listener built over AdEvents, whose recorded events and interstitialAd are what the tests
 * assert. Serial tests link controllers with setNextController, while parallel tests register each
 * controller with a ParallelAdapterProxy that picks the result by strategy. The serial timeout is
 * reached by reflection through the listener's delegate, and the tests wait for its timer thread
 * before moving the clock.
 */
package com.dorroto.sdk.amberadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dorroto.sdk.amberadsdk.ad.adapter.parallel.core.ParallelAdapterProxy;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IAdListener;
import com.dorroto.sdk.amberadsdk.ad.listener.core.IInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.helper.SerialTimeOut;
import com.dorroto.sdk.amberadsdk.interstitial.base.AbsInterstitialController;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.manager.listenertranformer.AdListenerTransformerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * The rules the ad chain rests on: serial fallback and timeout, parallel best priority, flush,
 * first result only, joined errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdChainRulesTest {
    /**
     * JUnit makes a new instance per test, so every test starts with an empty event list.
     */
    private final AdEvents app = new AdEvents(null);
    /**
     * Every controller and proxy reports through this one listener, so all outcomes land in app.
     */
    private final IAdListener listener = AdListenerTransformerFactory.createInterstitialListener(app);
    private final Context context = RuntimeEnvironment.getApplication();
    private ParallelAdapterProxy proxy;

    /**
     * A controller whose platform answers only when the test says so.
     */
    private class Controller extends AbsInterstitialController {
        /**
         * Counts loadAd calls, which shows whether the chain has moved on to this controller.
         */
        int loads;
        final Ad ad;

        Controller(int priority, int requestType) {
            // The priority also names the SDK, and in the parallel tests index i has priority i,
            // with 0 ranked best.
            super(AdChainRulesTest.this.context, 0, priority, 50001, "amber_projector", "X_screen_test", "",
                    "sdk" + priority, (IInterstitialAdListener) listener);
            // Serial tests pass 1, and parallel tests pass the proxy's strategy.
            setRequestType(requestType);
            ad = new Ad(priority);
        }

        @Override
        public void loadAd() {
            loads++;
            // Only a request is reported; results come solely from loaded and failed.
            adListener.onAdRequest(ad);
        }

        void loaded() {
            adListener.onAdLoaded(ad);
        }

        void failed(String message) {
            adListener.onError(AdError.create(ad, message));
        }
    }

    private class Ad extends AmberInterstitialAd {
        Ad(int priority) {
            super(AdChainRulesTest.this.context, 0, priority, 50001, "amber_projector", "X_screen_test", "",
                    "sdk" + priority);
        }

        @Override
        public void showAd() {
        }
    }

    /**
     * count controllers loading in parallel through a new proxy with the strategy.
     */
    private Controller[] parallel(int strategy, long minWaitTime, int count) {
        // The proxy is kept in a field so the flush test can call load on it.
        proxy = new ParallelAdapterProxy(context, strategy, 3, "amber_projector", "X_screen_test", minWaitTime,
                count, listener);
        Controller[] controllers = new Controller[count];
        for (int i = 0; i < count; i++) {
            controllers[i] = new Controller(i, strategy);
            // Each controller reports to the proxy, which decides what reaches the shared
            // listener.
            controllers[i].setParallelLoadListener(proxy);
            controllers[i].loadAd();
        }
        return controllers;
    }

    @Test
    public void serialChainMovesOnAfterFailureAndReportsTheLastError() {
        Controller first = new Controller(0, 1);
        Controller second = new Controller(1, 1);
        first.setNextController(second);
        first.loadAd();
        first.failed("no fill 0");
        // The first controller's failure started the second one's load.
        assertEquals(1, second.loads);
        // This late success from a controller that has already failed is dropped.
        first.loaded();
        second.failed("no fill 1");
        // Only the last controller's error reaches the app; "no fill 0" never does.
        assertEquals(Arrays.asList("request", "request", "error no fill 1"), app.events);
    }

    @Test
    public void serialChainMovesOnAfterFifteenSecondsAndDropsTheLateAd() throws Exception {
        Controller first = new Controller(0, 1);
        Controller second = new Controller(1, 1);
        first.setNextController(second);
        // Threads present before the load are recorded so the new timer thread can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        first.loadAd();
        // The path is adListener, then its delegate, then the timeOut field.
        SerialTimeOut timeOut = serialTimeOut(first);
        // The timer waits on its own thread by the clock; once it waits and the clock has moved
        // 15 s, a wake-up ends its wait as a timeout.
        for (int i = 0; i < 500 && !timerWaits(before); i++) {
            // Polls for up to about 5 s until the timer is seen waiting.
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15_000));
        // The timer thread has not been woken yet, so the chain has not moved on.
        assertEquals(0, second.loads);
        // Called here only to wake the timer; the later isTimedOut check shows that a wake after
        // the deadline is not treated as a cancel.
        timeOut.cancelTimeOut();
        // The timer thread marks the timeout, then posts the move to the main thread.
        for (int i = 0; i < 500 && second.loads == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(timeOut.isTimedOut());
        assertEquals(1, second.loads);
        first.loaded();
        second.loaded();
        // The first controller's late ad is dropped and the second's is delivered once.
        assertEquals(Arrays.asList("request", "request", "loaded"), app.events);
        assertSame(second.ad, app.interstitialAd);
    }

    /**
     * True when a thread started since the snapshot is in TIMED_WAITING with a SerialTimeOut frame
     * on its stack.
     */
    private static boolean timerWaits(Set<Thread> before) {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!before.contains(thread.getKey()) && thread.getKey().getState() == Thread.State.TIMED_WAITING
                    && Arrays.toString(thread.getValue()).contains(SerialTimeOut.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static SerialTimeOut serialTimeOut(Controller controller) throws Exception {
        Object adapter = field(controller, "adListener");
        return (SerialTimeOut) field(field(adapter, "delegate"), "timeOut");
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks up the class chain because fields such as adListener may be declared in a
        // superclass; it throws NoSuchFieldException with the name if no class declares the field.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void bestPriorityWaitsForBetterOnesAndDeliversOnce() {
        // Strategy 4, no minimum wait and three controllers.
        Controller[] c = parallel(4, 0, 3);
        c[1].loaded();
        // Only the three requests are recorded: c[1] is held while c[0], which ranks better, may
        // still load.
        assertEquals(3, app.events.size());
        c[0].failed("no fill 0");
        c[2].loaded();
        c[1].loaded();
        // c[0]'s failure leaves c[1] as the best and delivers it; c[2]'s load and c[1]'s second
        // load are ignored.
        assertEquals(Arrays.asList("request", "request", "request", "loaded"), app.events);
        assertSame(c[1].ad, app.interstitialAd);
    }

    @Test
    public void flushDeliversTheBestAdHeldOrTheNextOne() {
        Controller[] c = parallel(4, 0, 3);
        c[2].loaded();
        c[1].loaded();
        // Flushing with c[1] and c[2] held delivers c[1], the better of the two, without waiting
        // for c[0].
        proxy.load();
        assertSame(c[1].ad, app.interstitialAd);

        app.events.clear();
        // A new proxy with two controllers, after clearing the first part's events.
        c = parallel(4, 0, 2);
        // Flushing with nothing held delivers the next ad to load, here c[1], and c[0]'s later
        // load is ignored.
        proxy.load();
        c[1].loaded();
        c[0].loaded();
        assertEquals(Arrays.asList("request", "request", "loaded"), app.events);
        assertSame(c[1].ad, app.interstitialAd);
    }

    @Test
    public void timedStrategyDeliversTheBestAdAfterTheWait() {
        // Strategy 2 with a 5000 ms minimum wait.
        Controller[] c = parallel(2, 5000, 2);
        c[1].loaded();
        // At 4900 ms only the two requests are recorded; the held ad goes out once 5000 ms have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(2, app.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(c[1].ad, app.interstitialAd);
    }

    @Test
    public void allFailuresAreReportedOnceWithTheirMessagesJoined() {
        Controller[] c = parallel(4, 0, 3);
        c[0].failed("a");
        c[2].failed("c");
        c[1].failed("b");
        // A second failure from the same controller is ignored.
        c[1].failed("again");
        // After all three fail, one error is reported, with the messages joined by '#' in order of
        // arrival: a, c, b.
        assertEquals(Arrays.asList("request", "request", "request", "error a#c#b"), app.events);
    }
}
