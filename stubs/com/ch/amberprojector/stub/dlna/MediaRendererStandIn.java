// Stand-in for a DLNA media renderer (a TV or speaker on the network), run on this machine for
// runs and tests: it answers SSDP searches with a unicast reply to the searcher, serves its device
// description, and takes the AVTransport actions SetAVTransportURI and Play over HTTP, keeping the
// URI it was told to play, its metadata, its transport state and the actions it received.
package com.ch.amberprojector.stub.dlna;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import fi.iki.elonen.NanoHTTPD;

public class MediaRendererStandIn extends NanoHTTPD {
    private static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1";

    private final String name;
    private final String udn = "uuid:" + UUID.randomUUID();
    private final DatagramSocket ssdpSocket;
    private final List<String> actions = new ArrayList<>();
    private String uri;
    private String metadata;
    private String state = "NO_MEDIA_PRESENT";
    private volatile int answerDelay;

    /** Listens on free ports of the loopback address; call start() to serve. */
    public MediaRendererStandIn(String name) throws IOException {
        // Binds the loopback address only, so unlike a real renderer it does not join the SSDP
        // multicast group or send NOTIFY advertisements; searches must be sent to getSearchAddress
        // and getSearchPort.
        super(InetAddress.getLoopbackAddress().getHostAddress(), 0);
        this.name = name;
        ssdpSocket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    }

    @Override
    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        Thread thread = new Thread(this::answerSearches, "ssdp-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void stop() {
        ssdpSocket.close();
        super.stop();
    }

    /** Where searches reach this renderer: the app's "search_address" and "search_port" settings. */
    public String getSearchAddress() {
        return ssdpSocket.getLocalAddress().getHostAddress();
    }

    public int getSearchPort() {
        return ssdpSocket.getLocalPort();
    }

    /** Real devices answer a search within its MX seconds, often late; this one after millis (0 at first). */
    public void setAnswerDelay(int millis) {
        answerDelay = millis;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getMetadata() {
        return metadata;
    }

    public synchronized String getState() {
        return state;
    }

    public synchronized List<String> getActions() {
        return new ArrayList<>(actions);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdpSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdpSocket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                String st = null;
                for (String line : request.split("\r\n")) {
                    if (line.toUpperCase().startsWith("ST:")) {
                        st = line.substring(3).trim();
                    }
                }
                if (!request.startsWith("M-SEARCH") || !Arrays.asList("ssdp:all", "upnp:rootdevice", DEVICE_TYPE, SERVICE_TYPE).contains(st)) {
                    continue;
                }
                byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://" + getHostname() + ":"
                        + getListeningPort() + "/description.xml\r\nSERVER: Linux UPnP/1.0 stand-in\r\nST: " + st + "\r\nUSN: " + udn
                        + "::" + st + "\r\n\r\n").getBytes("UTF-8");
                Thread.sleep(answerDelay);
                ssdpSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException | InterruptedException e) {
                // Closed by stop(), or one bad packet.
            }
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getMethod() == Method.GET && session.getUri().equals("/description.xml")) {
            // The description lists only AVTransport, with no SCPDURL or eventSubURL; UPnP
            // requires a MediaRenderer to also offer ConnectionManager and RenderingControl, and
            // each service to give both URLs.
            return newFixedLengthResponse(Response.Status.OK, "text/xml", "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                    + "<specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>" + DEVICE_TYPE + "</deviceType>"
                    + "<friendlyName>" + name + "</friendlyName><UDN>" + udn + "</UDN><serviceList><service><serviceType>" + SERVICE_TYPE
                    + "</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><controlURL>/AVTransport/control</controlURL>"
                    + "</service></serviceList></device></root>");
        }
        if (session.getMethod() != Method.POST || !session.getUri().equals("/AVTransport/control")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        String soapAction = session.getHeaders().get("soapaction");
        String action = soapAction == null ? "" : soapAction.replace("\"", "").replace(SERVICE_TYPE + "#", "");
        try {
            Map<String, String> body = new HashMap<>();
            session.parseBody(body);
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.get("postData").getBytes("UTF-8")));
            return act(action, document);
        } catch (Exception e) {
            return fault(402, "Invalid Args");
        }
    }

    private synchronized Response act(String action, Document document) {
        if (action.equals("SetAVTransportURI")) {
            uri = document.getElementsByTagName("CurrentURI").item(0).getTextContent();
            metadata = document.getElementsByTagName("CurrentURIMetaData").item(0).getTextContent();
            state = "STOPPED";
        } else if (action.equals("Play")) {
            if (uri == null) {
                return fault(701, "Transition not available");
            }
            state = "PLAYING";
        } else {
            return fault(401, "Invalid Action");
        }
        actions.add(action);
        return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"", "<?xml version=\"1.0\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action + "Response xmlns:u=\""
                + SERVICE_TYPE + "\"/></s:Body></s:Envelope>");
    }

    private static Response fault(int code, String description) {
        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/xml; charset=\"utf-8\"", "<?xml version=\"1.0\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>s:Client</faultcode>"
                + "<faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code
                + "</errorCode><errorDescription>" + description + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
    }
}
