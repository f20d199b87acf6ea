/*
 * Process-wide singleton shared by the casting screens. getController wraps whatever device
 * DlanServiceHolder reports as selected. getServerUrl lazily starts one embedded NanoHTTPD server
 * on a free port. It builds the server's base URL from this device's first non-loopback IPv4
 * address. A renderer on the network can then fetch a local file by appending its absolute path.
 * init must be called before isExitAdEnabled, which reads the stored application context.
 */
package com.ch.amberprojector.utils;

import android.content.Context;
import android.util.Log;

import com.ch.amberprojector.cast.control.DlanController;
import com.ch.amberprojector.cast.model.DlanDevice;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import fi.iki.elonen.NanoHTTPD;

/**
 * Casting helpers: the controller of the selected device, and the media server through which
 * devices fetch local files (http://<this device's address>:<port> followed by the absolute path).
 */
public class DlanHelper {
    private static final DlanHelper INSTANCE = new DlanHelper();
    private Context context;
    private MediaServer server;

    public static DlanHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Null while no device is selected.
     */
    public DlanController getController() {
        DlanDevice device = DlanServiceHolder.getInstance().getSelectedDevice();
        // A new controller is built on every call; it is not cached between calls.
        return device == null ? null : new DlanController(device);
    }

    /**
     * Starts the media server on first use, so it only listens once something is cast.
     */
    public String getServerUrl() {
        // The server is created only once; later calls reuse it and its port.
        if (server == null) {
            server = new MediaServer();
            try {
                // The true argument runs the listener as a daemon thread, so it does not keep the
                // process alive; SOCKET_READ_TIMEOUT is the library's default read timeout.
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                Log.e("DlanHelper", "media server", e);
            }
        }
        return "http://" + getAddress() + ":" + server.getListeningPort();
    }

    /**
     * The "exit_ad_enabled" setting of the "dlan_settings" preferences, on by default.
     */
    public boolean isExitAdEnabled() {
        return context.getSharedPreferences("dlan_settings", Context.MODE_PRIVATE).getBoolean("exit_ad_enabled", true);
    }

    /**
     * The first IPv4 address of an interface that is up, other than loopback; else loopback.
     */
    private static String getAddress() {
        try {
            // Interfaces are taken in the order the system lists them, so the first one that is up
            // and has IPv4 decides the address.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Only IPv4 is taken; an IPv6 literal would need brackets in the URL built by
                    // getServerUrl.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("DlanHelper", "address", e);
        }
        // Loopback is the fallback when no interface qualifies or listing fails; only this device
        // itself can reach that address.
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * Serves each local file at its absolute path.
     */
    private static class MediaServer extends NanoHTTPD {

        MediaServer() {
            // Port 0 lets the system pick a free port; getListeningPort reports the chosen one
            // once the server has started.
            super(0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // The URI path of the request is used as the file's absolute path.
            File file = new File(session.getUri());
            try {
                // The MIME type comes from the file name's extension, and the file length gives
                // the response a fixed Content-Length.
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
            } catch (FileNotFoundException e) {
                // A file that is missing or cannot be opened gets a 404 with plain text.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
            }
        }
    }
}
