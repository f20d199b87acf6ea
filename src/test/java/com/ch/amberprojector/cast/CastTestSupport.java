/*
 * Helpers the DLNA tests share to reach a real network path without a TV. startRenderer starts a
 * MediaRendererStandIn and stores its address and port under the preferences the app's device
 * search uses. connectRenderer runs that search and connects the first device found. await pumps
 * the main looper while answers arrive on other threads. startRenderer must run before
 * connectRenderer, or the search has no renderer to find.
 */
package com.ch.amberprojector.cast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ch.amberprojector.cast.model.DlanDevice;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;
import com.ch.amberprojector.stub.dlna.MediaRendererStandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the DLNA tests: a renderer stand-in the app's search is pointed at, and waiting. */
public class CastTestSupport {

    public static MediaRendererStandIn startRenderer() throws IOException {
        MediaRendererStandIn renderer = new MediaRendererStandIn("Living room TV");
        renderer.start();
        // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so the app reads the new
        // address on its next search.
        RuntimeEnvironment.getApplication().getSharedPreferences("dlan_settings", 0).edit()
                .putString("search_address", renderer.getSearchAddress())
                .putInt("search_port", renderer.getSearchPort())
                .commit();
        return renderer;
    }

    /** Finds the renderer through the app's search and connects it. */
    public static void connectRenderer() throws InterruptedException {
        final List<DlanDevice> found = new ArrayList<>();
        DlanServiceHolder.getInstance().search(new DlanServiceHolder.SearchListener() {
            @Override
            public void onDeviceFound(DlanDevice device) {
                found.add(device);
            }

            @Override
            public void onSearchFinished() {
            }
        });
        // If no device arrives, await's assertion fails the test before get(0) is reached.
        await(() -> !found.isEmpty());
        DlanServiceHolder.getInstance().connect(found.get(0));
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s of real time. The condition is checked before
        // each round, so one that already holds returns at once.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }
}
