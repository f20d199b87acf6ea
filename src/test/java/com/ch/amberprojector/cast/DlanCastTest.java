package com.ch.amberprojector.cast;

import static com.ch.amberprojector.cast.CastTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ch.amberprojector.cast.control.DlanController;
import com.ch.amberprojector.cast.control.callback.ActionCallback;
import com.ch.amberprojector.cast.model.ActionResult;
import com.ch.amberprojector.cast.model.DlanDevice;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;
import com.ch.amberprojector.stub.dlna.MediaRendererStandIn;
import com.ch.amberprojector.utils.DlanHelper;

import org.fourthline.cling.model.action.ActionInvocation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlanCastTest {
    private MediaRendererStandIn renderer;
    private final List<String> outcomes = new ArrayList<>();
    private final ActionCallback<ActionInvocation> callback = new ActionCallback<ActionInvocation>() {
        @Override
        public void onSuccess(ActionResult<ActionInvocation> result) {
            // The tests expect plain "success", so this label is how they assert that callbacks
            // are delivered on the main thread.
            outcomes.add(Looper.myLooper() == Looper.getMainLooper() ? "success" : "success off the main thread");
        }

        @Override
        public void onFailure(ActionResult<ActionInvocation> result) {
            outcomes.add("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        renderer = CastTestSupport.startRenderer();
    }

    @After
    public void tearDown() {
        renderer.stop();
    }

    @Test
    public void searchFindsTheRendererAndPlayReachesIt() throws Exception {
        // No controller exists until a device has been connected.
        assertNull(DlanHelper.getInstance().getController());
        CastTestSupport.connectRenderer();
        assertEquals("Living room TV", DlanServiceHolder.getInstance().getSelectedDevice().getName());

        // The space and ampersand test escaping: the URI must carry %20 and %26, while the title
        // keeps the raw name with the ampersand escaped as &amp; for XML.
        String url = "http://phone:8080/music/a b&c.mp3";
        DlanHelper.getInstance().getController().play(url, 2, callback);
        await(() -> !outcomes.isEmpty());
        assertEquals(Arrays.asList("success"), outcomes);
        assertEquals("http://phone:8080/music/a%20b%26c.mp3", renderer.getUri());
        assertTrue(renderer.getMetadata(), renderer.getMetadata().contains("<upnp:class>object.item.audioItem</upnp:class>"));
        assertTrue(renderer.getMetadata().contains("<dc:title>a b&amp;c.mp3</dc:title>"));
        assertTrue(renderer.getMetadata().contains(">http://phone:8080/music/a%20b%26c.mp3</res>"));
        assertEquals("PLAYING", renderer.getState());
        // The URI is set before Play, and no other action is sent.
        assertEquals(Arrays.asList("SetAVTransportURI", "Play"), renderer.getActions());
    }

    @Test
    public void aRefusedActionReachesOnFailure() throws Exception {
        // The host and port are the renderer's real ones and only the path is wrong, so the host
        // can be reached.
        DlanDevice device = new DlanDevice("TV", "http://" + renderer.getHostname() + ":" + renderer.getListeningPort() + "/missing");
        new DlanController(device).play("http://phone/a.jpg", 0, callback);
        await(() -> !outcomes.isEmpty());
        assertEquals(Arrays.asList("failure"), outcomes);
        // Nothing is recorded, so the failure comes before any action reaches the renderer.
        assertTrue(renderer.getActions().isEmpty());
    }

    @Test
    public void mediaServerServesLocalFilesByAbsolutePath() throws Exception {
        // Needs no device: the app's media server is reached directly over HTTP.
        File file = File.createTempFile("song", ".mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The server URL is followed by the file's absolute path, so the path itself names the
        // file to serve.
        HttpURLConnection connection = (HttpURLConnection) new URL(DlanHelper.getInstance().getServerUrl() + file.getAbsolutePath()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The content type follows the .mp3 extension of the temp file.
            assertEquals("audio/mpeg", connection.getContentType());
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        connection = (HttpURLConnection) new URL(DlanHelper.getInstance().getServerUrl() + file.getAbsolutePath() + ".gone").openConnection();
        // A path with no file behind it gets a 404 response.
        assertEquals(404, connection.getResponseCode());
    }
}
