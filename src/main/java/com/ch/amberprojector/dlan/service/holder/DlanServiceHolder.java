/*
 * Discovers DLNA renderers and keeps the found list and the chosen device for the whole app.
 * search clears the list, then a background thread sends one SSDP M-SEARCH and reads each answer's
 * LOCATION header. It fetches and parses that description with describe and posts each renderer to
 * the main thread. There add merges it into the list before the listener hears of it. init must
 * run before search, which reads preferences through the stored Context.
 */
package com.ch.amberprojector.dlan.service.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ch.amberprojector.cast.model.DlanDevice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Finds the media renderers on the network and holds the one selected. The search goes to the
 * address and port in the "dlan_settings" preferences ("search_address", "search_port"), the
 * standard SSDP group by default.
 */
public class DlanServiceHolder {
    private static final DlanServiceHolder INSTANCE = new DlanServiceHolder();
    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private Context context;
    /**
     * add changes it on the main thread, and search and init clear it on their caller's thread.
     * getDevices returns this list itself, so screens see later additions.
     */
    private final List<DlanDevice> devices = new ArrayList<>();
    private DlanDevice selectedDevice;

    /**
     * Told on the main thread.
     */
    public interface SearchListener {
        void onDeviceFound(DlanDevice device);

        void onSearchFinished();
    }

    public static DlanServiceHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        devices.clear();
        selectedDevice = null;
    }

    public List<DlanDevice> getDevices() {
        return devices;
    }

    public DlanDevice getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * Makes the device the one casts go to.
     */
    public void connect(DlanDevice device) {
        // The previous device is unmarked first, so connecting the same device again leaves it
        // connected. device must not be null.
        if (selectedDevice != null) {
            selectedDevice.setConnected(false);
        }
        selectedDevice = device;
        device.setConnected(true);
    }

    /**
     * Sends an SSDP search for media renderers and reads each answer's device description until
     * the answers stop for 3 s. The list starts again with each search.
     */
    public void search(final SearchListener listener) {
        SharedPreferences settings = context.getSharedPreferences("dlan_settings", Context.MODE_PRIVATE);
        final String address = settings.getString("search_address", "239.255.255.250");
        final int port = settings.getInt("search_port", 1900);
        final Handler handler = new Handler(Looper.getMainLooper());
        devices.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locations already seen in this search, so a renderer that answers several times
                // is described only once.
                Set<String> locations = new HashSet<>();
                try (DatagramSocket socket = new DatagramSocket()) {
                    // MX 2 lets renderers spread their answers over up to 2 seconds. ST asks only
                    // media renderers to answer.
                    byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address + ":" + port + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: "
                            + MEDIA_RENDERER + "\r\n\r\n").getBytes("UTF-8");
                    socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(address), port));
                    // Each receive waits up to 3 s, so the search lasts until 3 s pass without an
                    // answer and then ends with SocketTimeoutException.
                    socket.setSoTimeout(3000);
                    // Answers longer than 2048 bytes are truncated, so a LOCATION line past that
                    // point is lost.
                    byte[] buffer = new byte[2048];
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        String location = header(new String(packet.getData(), 0, packet.getLength(), "UTF-8"), "LOCATION");
                        // describe makes its HTTP request on this thread, so later answers wait in
                        // the socket while it runs.
                        final DlanDevice device = location != null && locations.add(location) ? describe(location) : null;
                        if (device != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // add runs here on the main thread and may return an object
                                    // that is already listed instead of device.
                                    listener.onDeviceFound(add(device));
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // The answers stopped, or there is no network.
                }
                // Every IOException, the normal 3 s timeout included, ends in this single
                // onSearchFinished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSearchFinished();
                    }
                });
            }
        }).start();
    }

    /**
     * A device found again keeps its object, so the selected one stays connected in the list, and
     * is listed once, also when an earlier search's answers still come in.
     */
    private DlanDevice add(DlanDevice device) {
        for (DlanDevice listed : devices) {
            if (listed.getControlUrl().equals(device.getControlUrl())) {
                return listed;
            }
        }
        if (selectedDevice != null && selectedDevice.getControlUrl().equals(device.getControlUrl())) {
            device = selectedDevice;
        }
        devices.add(device);
        return device;
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /**
     * The device at the description's location, or null when it has no AVTransport service.
     */
    private static DlanDevice describe(String location) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            Document document;
            try (InputStream in = connection.getInputStream()) {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                connection.disconnect();
            }
            Element root = document.getDocumentElement();
            NodeList services = root.getElementsByTagName("service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                // getElementsByTagName searches all descendants, so services of embedded devices
                // count too. The first AVTransport of any version wins.
                if (text(service, "serviceType").startsWith("urn:schemas-upnp-org:service:AVTransport:")) {
                    String base = text(root, "URLBase");
                    URL controlUrl = new URL(new URL(base.isEmpty() ? location : base), text(service, "controlURL"));
                    return new DlanDevice(text(root, "friendlyName"), controlUrl.toString());
                }
            }
        } catch (Exception e) {
            Log.e("DlanServiceHolder", "describe " + location, e);
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        // Returns an empty string rather than null for a missing tag, so callers can test isEmpty
        // or call startsWith without null checks.
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
