/*
 * Stand-in for the gateways on the local Wi-Fi (there are none here) and for the gateway SDK's
 * server behind its MQTT broker.
 * - UDP: answers the SDK's scan (GatewayScanner: {"head":{"method":"scan_wifi",..}} to the ".255"
 *   address of the Wi-Fi gateway, port 8977) with one reply per gateway in its list. The phone's
 *   Wi-Fi gateway is this machine's standin.address, so it listens on that address's ".255".
 * - MQTT: starts a moquette broker on standin.address, port smarthome.mqtt.port (default 1883),
 *   subscribes uoa/server/+ and answers each request {"head":{"method","session","ts",..},"body"}
 *   on uoa/client/{clientId} as {"head":{"method","ts","status"},"body":..}, from memory. The
 *   session a request carries names its account. 100A (the licence login) stands for the licence
 *   server and is always refused: there is no licence. The others: gateways bound per account
 *   (2001-2003), groups (3030, 3033), devices the gateways found, added, listed, deleted
 *   (3004-3007), their status set and read (3008, 3009), records (3074), an MD air switch's power
 *   statistics and limits (3071, 3072), the alarm closed (3073). A status other than 0 is a
 *   refusal, with the code StatusMessages names.
 * - HTTP on standin.address:8095: what the devices do is handed in by GET /standin/gateway/...
 *   (found, status, event, power, online; alarming reads whether a gateway's alarm sounds).
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.moquette.broker.Server;

public class GatewayServer {

    public static final int PORT = 8977;
    public static final int HTTP_PORT = 8095;
    public static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    public static final int MQTT_PORT = Integer.parseInt(System.getProperty("smarthome.mqtt.port", "1883"));
    /** Type code and zone type of an MD air switch (DeviceTypeResolver), whose status lists its circuits. */
    private static final int SMART_PLUG = 0x0051;
    private static final int ZONE_MD_AIR_SWITCH = 7;
    private static final int PAGE = 20;

    /** A refusal: the reply's head.status. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status) {
            super(String.valueOf(status));
            this.status = status;
        }
    }

    private interface Method {
        JsonElement answer(String account, JsonObject body);
    }

    private interface Route {
        JsonElement handle(Map<String, String> p);
    }

    /** A device a gateway found; gid stays 0 until an account adds it to a group. */
    private static final class Device {
        String gateway;
        int id;
        int type;
        int zonetype;
        String mac;
        String name = "";
        int gid;
        final JsonObject status = new JsonObject();
        /** Newest first, each {"type","devtype","zonetype","alarm","stamp"}. */
        final List<JsonObject> records = new ArrayList<JsonObject>();
        /** kWh used per hour, keyed yyyy-MM-dd-HH. */
        final TreeMap<String, Double> readings = new TreeMap<String, Double>();
    }

    /** The gateways that answer a scan, each as the "body" of its reply (what GatewayScan reads). */
    public final List<JsonObject> gateways = new CopyOnWriteArrayList<JsonObject>();
    private final Map<String, String> owners = new HashMap<String, String>();
    private final Map<String, String> names = new HashMap<String, String>();
    private final Map<String, Integer> offline = new HashMap<String, Integer>();
    private final Set<String> alarming = new HashSet<String>();
    private final Map<String, Map<Integer, String>> groups = new HashMap<String, Map<Integer, String>>();
    private final List<Device> devices = new ArrayList<Device>();
    private int lastGid;
    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private DatagramSocket socket;
    private Server broker;
    private MqttClient client;
    private HttpServer http;

    public GatewayServer() {
        methods.put("100A", (account, body) -> {
            throw new Refused(9);
        });
        methods.put("2001", (account, body) -> {
            String gateway = text(body, "gateway");
            if (!standsFor(gateway)) {
                throw new Refused(10);
            }
            if (owners.containsKey(gateway)) {
                throw new Refused(account.equals(owners.get(gateway)) ? 2014 : 9);
            }
            owners.put(gateway, account);
            names.put(gateway, text(body, "name"));
            return null;
        });
        methods.put("2002", (account, body) -> {
            if (!account.equals(owners.get(text(body, "gateway")))) {
                throw new Refused(10);
            }
            owners.remove(text(body, "gateway"));
            return null;
        });
        methods.put("2003", (account, body) -> {
            JsonArray list = new JsonArray();
            for (String gateway : owned(account)) {
                JsonObject row = new JsonObject();
                row.addProperty("gateway", gateway);
                row.addProperty("name", names.get(gateway));
                row.addProperty("status", offline.getOrDefault(gateway, 0));
                list.add(row);
            }
            return wrap("gateways", list);
        });
        methods.put("3030", (account, body) -> {
            String name = text(body.getAsJsonObject("data"), "name");
            Map<Integer, String> mine = groups(account);
            if (name == null || mine.containsValue(name)) {
                throw new Refused(300);
            }
            mine.put(++lastGid, name);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", lastGid);
            return answer;
        });
        methods.put("3033", (account, body) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, String> group : groups(account).entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("gid", group.getKey());
                row.addProperty("gname", group.getValue());
                list.add(row);
            }
            return wrap("groups", list);
        });
        methods.put("3005", (account, body) -> {
            JsonArray list = new JsonArray();
            for (Device device : devices) {
                if (device.gid == 0 && account.equals(owners.get(device.gateway))) {
                    list.add(json(device, account));
                }
            }
            if (list.size() == 0) {
                throw new Refused(506);
            }
            return wrap("devices", list);
        });
        methods.put("3006", (account, body) -> {
            JsonObject bean = body.getAsJsonObject("device");
            Device device = device(account, text(bean, "gateway"), bean.get("id").getAsInt());
            int gid = body.get("group").getAsInt();
            if (offline.getOrDefault(device.gateway, 0) != 0) {
                throw new Refused(502);
            }
            if (device.gid != 0) {
                throw new Refused(516);
            }
            if (!groups(account).containsKey(gid)) {
                throw new Refused(301);
            }
            device.gid = gid;
            device.name = text(bean, "name");
            return null;
        });
        methods.put("3004", (account, body) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, String> group : groups(account).entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("gid", group.getKey());
                row.addProperty("gname", group.getValue());
                JsonArray members = new JsonArray();
                for (Device device : devices) {
                    if (device.gid == group.getKey() && account.equals(owners.get(device.gateway))) {
                        members.add(json(device, account));
                    }
                }
                row.add("devices", members);
                list.add(row);
            }
            return wrap("device_group", list);
        });
        methods.put("3007", (account, body) -> {
            for (JsonElement bean : body.getAsJsonArray("devices")) {
                devices.remove(device(account, text(bean.getAsJsonObject(), "gateway"), bean.getAsJsonObject().get("id").getAsInt()));
            }
            return null;
        });
        methods.put("3008", (account, body) -> {
            JsonObject bean = body.getAsJsonObject("device");
            Device device = device(account, text(bean, "gateway"), bean.get("id").getAsInt());
            if (offline.getOrDefault(device.gateway, 0) != 0) {
                throw new Refused(502);
            }
            JsonObject command = bean.getAsJsonObject("command");
            JsonObject target = command.has("addr") ? circuit(device, command.get("addr").getAsInt()) : device.status;
            for (Map.Entry<String, JsonElement> field : command.entrySet()) {
                target.add(field.getKey(), field.getValue());
            }
            return null;
        });
        methods.put("3009", (account, body) -> {
            JsonObject bean = body.getAsJsonArray("device").get(0).getAsJsonObject();
            return json(device(account, text(bean, "gateway"), bean.get("id").getAsInt()), account);
        });
        methods.put("3074", (account, body) -> {
            Device device = device(account, text(body, "gwid"), body.get("devid").getAsInt());
            int start = Math.max(1, body.get("start").getAsInt());
            JsonArray list = new JsonArray();
            for (int index = start; index <= device.records.size() && list.size() < PAGE; index++) {
                JsonObject row = new JsonObject();
                row.addProperty("index", index);
                row.addProperty("addr", 0);
                row.add("record", device.records.get(index - 1));
                list.add(row);
            }
            JsonObject answer = wrap("records", list);
            answer.addProperty("devid", device.id);
            answer.addProperty("gwid", device.gateway);
            return answer;
        });
        methods.put("3071", (account, body) -> {
            Device device = device(account, text(body, "gwid"), body.get("devid").getAsInt());
            // Hours of the latest reading's day, days of its month, months of its year.
            String latest = device.readings.isEmpty() ? "" : device.readings.lastKey();
            JsonObject powers = new JsonObject();
            powers.add("months", sums(device, latest.length() < 4 ? "-" : latest.substring(0, 4), 5, 7, "month"));
            powers.add("days", sums(device, latest.length() < 7 ? "-" : latest.substring(0, 7), 8, 10, "day"));
            powers.add("hours", sums(device, latest.length() < 10 ? "-" : latest.substring(0, 10), 11, 13, "hour"));
            JsonArray list = new JsonArray();
            list.add(powers);
            return wrap("powers", list);
        });
        methods.put("3072", (account, body) -> {
            Device device = device(account, text(body, "gwid"), body.get("devid").getAsInt());
            JsonObject params = body.getAsJsonObject("params");
            device.name = text(params, "name");
            device.status.add("current_max", params.get("current_max"));
            device.status.add("power_max", params.get("power_max"));
            return null;
        });
        methods.put("3073", (account, body) -> {
            if (owned(account).isEmpty()) {
                throw new Refused(2008);
            }
            alarming.removeAll(owned(account));
            return null;
        });

        // What the devices do.
        routes.put("/standin/gateway/found", p -> {
            if (!standsFor(p.get("gateway"))) {
                throw new Refused(2008);
            }
            Device device = new Device();
            device.gateway = p.get("gateway");
            device.id = Integer.parseInt(p.get("id"));
            for (Device other : devices) {
                if (other.gateway.equals(device.gateway) && other.id == device.id) {
                    throw new Refused(507);
                }
            }
            device.type = Integer.decode(p.get("type"));
            device.zonetype = Integer.decode(p.getOrDefault("zonetype", "0"));
            device.mac = p.getOrDefault("mac", device.gateway + "-" + device.id);
            if (device.type == SMART_PLUG && device.zonetype == ZONE_MD_AIR_SWITCH) {
                device.status.add("mantuns", new JsonArray());
            }
            devices.add(device);
            return null;
        });
        routes.put("/standin/gateway/status", p -> {
            Device device = found(p);
            JsonObject target = p.containsKey("addr") ? circuit(device, Integer.parseInt(p.get("addr"))) : device.status;
            for (Map.Entry<String, String> field : p.entrySet()) {
                if (!field.getKey().equals("gateway") && !field.getKey().equals("id")) {
                    target.add(field.getKey(), value(field.getValue()));
                }
            }
            return json(device, owners.get(device.gateway));
        });
        routes.put("/standin/gateway/event", p -> {
            Device device = found(p);
            JsonObject record = new JsonObject();
            int alarm = Integer.parseInt(p.get("alarm"));
            record.addProperty("type", 0);
            record.addProperty("devtype", device.type);
            record.addProperty("zonetype", device.zonetype);
            record.addProperty("alarm", alarm);
            record.addProperty("stamp", p.containsKey("stamp") ? Long.parseLong(p.get("stamp")) : System.currentTimeMillis() / 1000);
            device.records.add(0, record);
            if ((alarm & 1) != 0) {
                alarming.add(device.gateway);
            }
            return record;
        });
        routes.put("/standin/gateway/power", p -> {
            Device device = found(p);
            device.readings.merge(p.get("time"), Double.parseDouble(p.get("kwh")), Double::sum);
            return null;
        });
        routes.put("/standin/gateway/online", p -> {
            offline.put(p.get("gateway"), Integer.parseInt(p.get("status")));
            return null;
        });
        routes.put("/standin/gateway/alarming", p -> new JsonPrimitive(alarming.contains(p.get("gateway"))));
    }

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
        socket = new DatagramSocket(new InetSocketAddress(ADDRESS.substring(0, ADDRESS.lastIndexOf('.')) + ".255", PORT));
        Thread thread = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        }, "gateway-standin");
        thread.setDaemon(true);
        thread.start();

        Properties config = new Properties();
        config.setProperty("host", ADDRESS);
        config.setProperty("port", String.valueOf(MQTT_PORT));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        broker = new Server();
        broker.startServer(config);
        try {
            client = new MqttClient("tcp://" + ADDRESS + ":" + MQTT_PORT, "gateway-standin", new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                public void connectionLost(Throwable cause) {
                    System.out.println("gateway: broker link lost " + cause);
                }

                public void messageArrived(final String topic, final MqttMessage message) {
                    worker.execute(new Runnable() {
                        public void run() {
                            reply(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                        }
                    });
                }

                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            client.connect();
            client.subscribe("uoa/server/+", 1);
        } catch (MqttException e) {
            throw new IOException(e);
        }

        http = HttpServer.create(new InetSocketAddress(ADDRESS, HTTP_PORT), 0);
        http.createContext("/", this::handIn);
        http.start();
        return this;
    }

    public void stop() {
        if (socket == null) {
            return;
        }
        socket.close();
        http.stop(0);
        try {
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            System.out.println("gateway: " + e);
        }
        worker.shutdown();
        broker.stopServer();
    }

    private void reply(String topic, String text) {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        JsonObject head = request.getAsJsonObject("head");
        String method = text(head, "method");
        JsonObject replyHead = new JsonObject();
        replyHead.addProperty("method", method);
        replyHead.addProperty("ts", text(head, "ts"));
        JsonObject reply = new JsonObject();
        reply.add("head", replyHead);
        synchronized (this) {
            try {
                String session = text(head, "session");
                if (!methods.containsKey(method)) {
                    throw new Refused(2012);
                }
                if (!"100A".equals(method) && (session == null || session.isEmpty())) {
                    throw new Refused(18);
                }
                JsonElement body = request.get("body");
                JsonElement answer = methods.get(method).answer(session,
                        body == null || !body.isJsonObject() ? new JsonObject() : body.getAsJsonObject());
                replyHead.addProperty("status", 0);
                if (answer != null) {
                    reply.add("body", answer);
                }
            } catch (Refused refused) {
                replyHead.addProperty("status", refused.status);
            } catch (RuntimeException e) {
                replyHead.addProperty("status", 8);
            }
        }
        System.out.println("gateway: " + topic + " " + text + " -> " + reply);
        try {
            client.publish("uoa/client/" + topic.substring("uoa/server/".length()),
                    reply.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            System.out.println("gateway: " + e);
        }
    }

    private boolean standsFor(String gateway) {
        for (JsonObject known : gateways) {
            if (known.get("gateway").getAsString().equals(gateway)) {
                return true;
            }
        }
        return false;
    }

    private List<String> owned(String account) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, String> owner : owners.entrySet()) {
            if (owner.getValue().equals(account)) {
                list.add(owner.getKey());
            }
        }
        return list;
    }

    private Map<Integer, String> groups(String account) {
        if (!groups.containsKey(account)) {
            groups.put(account, new LinkedHashMap<Integer, String>());
        }
        return groups.get(account);
    }

    /** A device on one of the account's gateways. */
    private Device device(String account, String gateway, int id) {
        for (Device device : devices) {
            if (device.gateway.equals(gateway) && device.id == id && account != null && account.equals(owners.get(gateway))) {
                return device;
            }
        }
        throw new Refused(500);
    }

    private Device found(Map<String, String> p) {
        for (Device device : devices) {
            if (device.gateway.equals(p.get("gateway")) && String.valueOf(device.id).equals(p.get("id"))) {
                return device;
            }
        }
        throw new Refused(500);
    }

    /** The entry of circuit addr in an MD air switch's "mantuns". */
    private static JsonObject circuit(Device device, int addr) {
        if (!device.status.has("mantuns")) {
            device.status.add("mantuns", new JsonArray());
        }
        JsonArray mantuns = device.status.getAsJsonArray("mantuns");
        for (JsonElement entry : mantuns) {
            if (entry.getAsJsonObject().get("addr").getAsInt() == addr) {
                return entry.getAsJsonObject();
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("addr", addr);
        mantuns.add(entry);
        return entry;
    }

    private JsonObject json(Device device, String account) {
        JsonObject row = new JsonObject();
        row.addProperty("gateway", device.gateway);
        row.addProperty("gatewayname", names.get(device.gateway));
        row.addProperty("id", device.id);
        row.addProperty("name", device.name);
        row.addProperty("gid", device.gid);
        row.addProperty("gname", device.gid == 0 || account == null ? "" : groups(account).get(device.gid));
        row.addProperty("type", device.type);
        row.addProperty("zonetype", device.zonetype);
        row.addProperty("mac", device.mac);
        row.addProperty("offline", offline.getOrDefault(device.gateway, 0));
        row.add("status", device.status.deepCopy());
        return row;
    }

    /** Sums of the readings whose key starts with prefix, by the number at key[from, to). */
    private static JsonArray sums(Device device, String prefix, int from, int to, String name) {
        TreeMap<Integer, Double> totals = new TreeMap<Integer, Double>();
        for (Map.Entry<String, Double> reading : device.readings.entrySet()) {
            if (reading.getKey().startsWith(prefix)) {
                totals.merge(Integer.parseInt(reading.getKey().substring(from, to)), reading.getValue(), Double::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> total : totals.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(name, total.getKey());
            row.addProperty("total", total.getValue());
            list.add(row);
        }
        return list;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonElement value(String text) {
        try {
            return new JsonPrimitive(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(text);
        }
    }

    private void handIn(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        cloud.CloudServer.parseForm(exchange.getRequestURI().getRawQuery(), p);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        synchronized (this) {
            try {
                if (!routes.containsKey(path)) {
                    throw new Refused(2012);
                }
                answer.add("data", routes.get(path).handle(p));
                answer.addProperty("status", 0);
            } catch (Refused refused) {
                answer.addProperty("status", refused.status);
            }
        }
        System.out.println("gateway: " + path + " " + p + " -> " + answer);
        cloud.CloudServer.reply(exchange, 200, answer);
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

    /** Arguments: gateway ids; each answers the scan under its id and can be bound. */
    public static void main(String[] args) throws Exception {
        GatewayServer server = new GatewayServer();
        for (String id : args) {
            server.add(id, id);
        }
        server.start();
        System.out.println("gateway: answering scans on port " + PORT + " for " + server.gateways.size()
                + " gateway(s); broker on " + ADDRESS + ":" + MQTT_PORT + "; hand-ins on port " + HTTP_PORT);
        Thread.currentThread().join();
    }
}
