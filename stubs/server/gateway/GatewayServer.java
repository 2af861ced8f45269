/*
 * Stand-in for the gateways on the local Wi-Fi (there are none here): answers the gateway SDK's UDP
 * scan (GatewayScanner: {"head":{"method":"scan_wifi",..}} to the ".255" address of the Wi-Fi
 * gateway, port 8977) with one reply per gateway in its list. The Wi-Fi gateway is the setting
 * smartconf.gateway, so it listens on that address's ".255". The SDK's other requests go over MQTT,
 * which the SDK only connects after its licence check; there is no licence, so none of them come.
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayServer {

    public static final int PORT = 8977;

    /** The gateways that answer a scan, each as the "body" of its reply (what GatewayScan reads). */
    public final List<JsonObject> gateways = new CopyOnWriteArrayList<JsonObject>();
    private DatagramSocket socket;

    public GatewayServer add(String id, String name) {
        JsonObject gateway = new JsonObject();
        gateway.addProperty("gateway", id);
        gateway.addProperty("model", "standin");
        gateway.addProperty("firmware", "1.0");
        gateway.addProperty("software", "1.0");
        gateway.addProperty("name", name);
        gateway.addProperty("server", System.getProperty("smarthome.mqtt.host", "127.0.0.1"));
        gateways.add(gateway);
        return this;
    }

    public GatewayServer start() throws IOException {
        String wifi = System.getProperty("smartconf.gateway", "127.0.0.1");
        socket = new DatagramSocket(new InetSocketAddress(wifi.substring(0, wifi.lastIndexOf('.')) + ".255", PORT));
        Thread thread = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        }, "gateway-standin");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                JsonObject head = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("head");
                JsonElement method = head == null ? null : head.get("method");
                System.out.println("gateway: " + packet.getSocketAddress() + " " + text);
                if (method == null || !"scan_wifi".equals(method.getAsString())) {
                    continue;
                }
                for (JsonObject gateway : gateways) {
                    JsonObject reply = new JsonObject();
                    JsonObject replyHead = new JsonObject();
                    replyHead.addProperty("method", "scan_wifi");
                    replyHead.addProperty("status", 0);
                    reply.add("head", replyHead);
                    reply.add("body", gateway);
                    byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    System.out.println("gateway: " + e);
                }
            }
        }
    }

    public void stop() {
        socket.close();
    }

    /** Arguments: gateway ids; each answers the scan under its id. */
    public static void main(String[] args) throws Exception {
        GatewayServer server = new GatewayServer();
        for (String id : args) {
            server.add(id, id);
        }
        server.start();
        System.out.println("gateway: answering scans on port " + PORT + " for " + server.gateways.size() + " gateway(s)");
        Thread.currentThread().join();
    }
}
