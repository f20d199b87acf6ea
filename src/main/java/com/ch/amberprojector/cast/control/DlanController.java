/*
 * Casts a media URL to one DLNA renderer. play queues a job on a worker thread shared by all
 * controllers. The job sends SetAVTransportURI, with arguments built by encodePath and metadata,
 * through send. It sends Play only if that succeeded, then posts the outcome to the main thread.
 * Casts to any device run strictly in the order they were queued.
 */
package com.ch.amberprojector.cast.control;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ch.amberprojector.cast.control.callback.ActionCallback;
import com.ch.amberprojector.cast.model.ActionResult;
import com.ch.amberprojector.cast.model.DlanDevice;

import org.fourthline.cling.model.action.ActionInvocation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends AVTransport actions (SOAP over HTTP) to a device's control URL. Actions run one after
 * another off the main thread; callbacks arrive on the main thread.
 */
public class DlanController {
    private static final String SERVICE = "urn:schemas-upnp-org:service:AVTransport:1";
    /**
     * By media type: 0 image, 1 video, 2 audio.
     */
    private static final String[] CLASSES = {"object.item.imageItem", "object.item.videoItem", "object.item.audioItem"};
    private static final String[] MIME_TYPES = {"image/*", "video/*", "audio/*"};
    /**
     * A device that stalls holds up every later action of every controller, for up to its 5 s
     * connect and 5 s read timeouts per request.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final DlanDevice device;

    public DlanController(DlanDevice device) {
        this.device = device;
    }

    /**
     * Sets the URL as the device's media, then plays it. onFailure when either action fails.
     */
    public void play(final String url, final int type, final ActionCallback<ActionInvocation> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Null means success. Otherwise it holds the message of the first failing step, or
                // the IOException text, and no later step runs.
                String error;
                try {
                    // Both values are escaped again because they travel as text inside the SOAP
                    // XML. The metadata is itself XML, so its res URL is escaped twice on the wire
                    // and once after the device parses the envelope.
                    error = send("SetAVTransportURI", "<InstanceID>0</InstanceID><CurrentURI>" + TextUtils.htmlEncode(encodePath(url))
                            + "</CurrentURI><CurrentURIMetaData>" + TextUtils.htmlEncode(metadata(url, type))
                            + "</CurrentURIMetaData>");
                    if (error == null) {
                        // InstanceID 0 is the renderer's single transport instance. Speed 1 asks
                        // for normal playback.
                        error = send("Play", "<InstanceID>0</InstanceID><Speed>1</Speed>");
                    }
                } catch (IOException e) {
                    error = e.toString();
                }
                final ActionResult<ActionInvocation> result = new ActionResult<>(error);
                final boolean success = error == null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * DIDL-Lite describing the item, so the device knows what kind of media it gets.
     */
    private static String metadata(String url, int type) {
        String encoded = TextUtils.htmlEncode(encodePath(url));
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + TextUtils.htmlEncode(url.substring(url.lastIndexOf('/') + 1)) + "</dc:title>"
                + "<upnp:class>" + CLASSES[type] + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:" + MIME_TYPES[type] + ":*\">" + encoded + "</res></item></DIDL-Lite>";
    }

    /**
     * The URL with its path percent-encoded (a file name may hold spaces and other characters a
     * URL can't carry as they are); the media server decodes it back to the absolute path.
     */
    private static String encodePath(String url) {
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? url : url.substring(0, path) + Uri.encode(url.substring(path), "/");
    }

    /**
     * Posts one action; null when the device accepted it, else what went wrong.
     */
    private String send(String action, String arguments) throws IOException {
        // A SOAP envelope calling the action in the AVTransport namespace. The SOAPACTION header
        // below names the same service and action, as UPnP control requires.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\"" + SERVICE
                + "\">" + arguments + "</u:" + action + "></s:Body></s:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) new URL(device.getControlUrl()).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + SERVICE + "#" + action + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Only HTTP 200 counts as accepted, and the response body is never read. A fault
            // answer such as 500 becomes "Play failed: HTTP 500".
            return code == HttpURLConnection.HTTP_OK ? null : action + " failed: HTTP " + code;
        } finally {
            connection.disconnect();
        }
    }
}
