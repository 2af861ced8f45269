/*
 * Stand-in for the app's cloud API (its servers can't be had here): one small HTTP server on this
 * machine's ports 8084 and 8087 that keeps in memory what the app sends it (users, tokens, and what
 * the other parts of this folder add) and answers from that, in the JSON shapes the app reads:
 * {"errCode":0,"errDesc":"success",...}. The cloud's host names reach it through stubs/hosts.
 * What changes at the cloud is pushed to the user's app over its long TCP link: the cloud hands each
 * message to the TCP stand-in (stubs/server/tcp, POST to its port 8283) for the clients that
 * /api/gatewayW/bind tied to the user.
 */
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CloudServer {

    /** The loopback address the stand-ins listen on (stubs/hosts points the cloud's names at it). */
    public static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

    /** One endpoint: answers a call with the JSON object that is sent back. */
    public interface Route {
        JsonObject handle(Call call);
    }

    /** A request: its parameters from the query, a form or a JSON body, and the signed-in user. */
    public static class Call {
        public final Map<String, String> params = new HashMap<String, String>();
        public JsonObject json = new JsonObject();
        public User user;

        public String get(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        public int getInt(String name) {
            String value = get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        }
    }

    public static class User {
        public int userid;
        public String phone;
        public String password;
        public String ymSession = "";
        /** The user's home at Tuya's cloud (/api/tuya/updateHome, see Pairing). */
        public String tuyaHomeId = "";
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Route> signedInRoutes = new HashMap<String, Route>();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, User> tokens = new HashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();

    /** What the parts of this folder keep, each row a JSON object with its owner's "userid". */
    public final Map<Integer, JsonObject> rooms = new LinkedHashMap<Integer, JsonObject>();
    public final Map<Integer, JsonObject> devices = new LinkedHashMap<Integer, JsonObject>();
    /** TCP client id -> the userid it is bound to (/api/gatewayW/bind, see Mine). */
    public final Map<String, Integer> links = new HashMap<String, Integer>();
    private int lastId;

    public CloudServer() {
        route("/oauth/access_token", new Route() {
            public JsonObject handle(Call call) {
                User user = users.get(call.get("username"));
                if (user == null || !user.password.equals(call.get("password"))) {
                    return error(10001, "Wrong account or password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                JsonObject answer = ok();
                answer.addProperty("userid", user.userid);
                answer.addProperty("access_token", token);
                answer.addProperty("tuname", user.phone);
                answer.addProperty("ithuname", "I" + user.phone);
                answer.addProperty("tuhome_id", user.tuyaHomeId);
                return answer;
            }
        });
        route("/api/user/sendSms", new Route() {
            public JsonObject handle(Call call) {
                String phone = call.get("phone");
                if (phone == null || phone.isEmpty()) {
                    return error(10002, "Phone number missing");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("cloud: SMS code for " + phone + ": " + code);
                return ok();
            }
        });
        route("/api/user/register", new Route() {
            public JsonObject handle(Call call) {
                String phone = call.get("phone");
                if (users.containsKey(phone)) {
                    return error(10003, "This phone number is already registered");
                }
                JsonObject wrong = checkSmsCode(call);
                if (wrong != null) {
                    return wrong;
                }
                User user = new User();
                user.userid = users.size() + 1;
                user.phone = phone;
                user.password = call.get("password");
                users.put(phone, user);
                return ok();
            }
        });
        route("/api/user/resetPwd", new Route() {
            public JsonObject handle(Call call) {
                User user = users.get(call.get("phone"));
                if (user == null) {
                    return error(10004, "No account with this phone number");
                }
                JsonObject wrong = checkSmsCode(call);
                if (wrong != null) {
                    return wrong;
                }
                user.password = call.get("password");
                return ok();
            }
        });
        signedIn("/api/ym/updateSession", new Route() {
            public JsonObject handle(Call call) {
                call.user.ymSession = call.get("ym_session");
                return ok();
            }
        });
        // The parts of the cloud, one file each.
        new Homes(this);
        new Remotes(this);
        new Power(this);
        new Devices(this);
        new GatewayDevices(this);
        new Panels(this, new Scenes(this));
        new HomeDevices(this);
        new Mine(this);
        new Pairing(this, new Hosts(this));
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** Sends a message to the user's bound TCP clients; a client the TCP stand-in no longer has is dropped. */
    public void push(int userid, JsonObject message) {
        for (Iterator<Map.Entry<String, Integer>> it = links.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> link = it.next();
            if (link.getValue() != userid) {
                continue;
            }
            try {
                HttpURLConnection http = (HttpURLConnection) new URL("http://" + ADDRESS + ":8283/push?client_id="
                        + link.getKey()).openConnection();
                http.setConnectTimeout(2000);
                http.setDoOutput(true);
                http.getOutputStream().write(message.toString().getBytes(StandardCharsets.UTF_8));
                if (http.getResponseCode() == 404) {
                    it.remove();
                }
                http.disconnect();
            } catch (IOException e) {
                System.out.println("cloud: no push to " + link.getKey() + ": " + e);
            }
        }
    }

    /** A {"type":"push","pushMsgType":TYPE,"pushMsg":MSG} message to the user's app. */
    public void push(int userid, String type, JsonObject pushMsg) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "push");
        message.addProperty("pushMsgType", type);
        message.add("pushMsg", pushMsg);
        push(userid, message);
    }

    /** A device's state changed: its owner's app is told (DeviceStatusChangedPushEvent). */
    public void changed(JsonObject device) {
        JsonObject msg = new JsonObject();
        msg.add("devid", device.get("device_id"));
        msg.add("device_mac", device.get("device_mac"));
        msg.add("is_status", device.get("is_status"));
        msg.add("status", device.get("kzn_status"));
        push(device.get("userid").getAsInt(), "DeviceStatusChangedPushEvent", msg);
    }

    /** A device switched on (1) or off (0): is_status, and "on" where its kzn_status has it. */
    public void switched(JsonObject device, int state) {
        device.addProperty("is_status", state);
        JsonObject status = device.getAsJsonObject("kzn_status");
        if (status.has("on")) {
            status.addProperty("on", state == 1);
        }
        changed(device);
    }

    /** A curtain motor's action (OPEN, CLOSE, STOP) or position (0..100, opt null). */
    public void motor(JsonObject device, String opt, int position) {
        if ("STOP".equals(opt)) {
            return;
        }
        boolean open = opt == null ? position > 0 : "OPEN".equals(opt);
        device.addProperty("is_status", open ? 1 : 0);
        JsonObject status = device.getAsJsonObject("kzn_status");
        if (status.has("switchStatus")) {
            status.addProperty("switchStatus", open ? "OPEN" : "CLOSE");
            status.addProperty("motorPos", opt == null ? position : open ? 100 : 0);
        }
        changed(device);
    }

    /** The rows of a table that belong to the caller. */
    public static List<JsonObject> owned(Map<Integer, JsonObject> table, User user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table.values()) {
            if (row.get("userid").getAsInt() == user.userid) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A row of the caller's by its id, or null. */
    public static JsonObject owned(Map<Integer, JsonObject> table, User user, int id) {
        JsonObject row = table.get(id);
        return row != null && row.get("userid").getAsInt() == user.userid ? row : null;
    }

    /** Adds an endpoint open to everyone. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds an endpoint that needs the bearer token of a signed-in user. */
    public void signedIn(String path, Route route) {
        signedInRoutes.put(path, route);
    }

    /** The signed-in user of a token, or null. */
    public User user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The last SMS code sent to a phone (what its owner would read on the phone). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", 0);
        answer.addProperty("errDesc", "success");
        return answer;
    }

    public static JsonObject error(int code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", code);
        answer.addProperty("errDesc", desc);
        return answer;
    }

    private JsonObject checkSmsCode(Call call) {
        String code = call.get("code");
        if (code == null || !code.equals(smsCodes.get(call.get("phone")))) {
            return error(10005, "Wrong verification code");
        }
        String password = call.get("password");
        if (password == null || password.isEmpty()) {
            return error(10006, "Password missing");
        }
        smsCodes.remove(call.get("phone"));
        return null;
    }

    public CloudServer start(int... ports) throws IOException {
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress(ADDRESS, port), 0);
            server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
            servers.add(server);
        }
        return this;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Call call = new Call();
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.trim().startsWith("{")) {
            call.json = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } else if (type.contains("multipart")) {
            parseMultipart(body, type, call.params);
        } else {
            parseForm(body, call.params);
        }
        JsonObject answer;
        int status = 200;
        if (routes.containsKey(path)) {
            answer = routes.get(path).handle(call);
        } else if (signedInRoutes.containsKey(path)) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            call.user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
            answer = call.user == null ? error(10000, "Please sign in again")
                    : signedInRoutes.get(path).handle(call);
        } else {
            status = 404;
            answer = error(404, "No such endpoint: " + path);
        }
        System.out.println("cloud: " + path + " " + call.params + call.json + " -> " + answer);
        reply(exchange, status, answer);
    }

    /** Answers the exchange with the JSON (the camera and gateway stand-ins answer so too). */
    public static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the URL-encoded form's fields to params (the camera and gateway stand-ins read theirs so too). */
    public static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // Text parts only: a file part keeps its file name as the value.
    private static void parseMultipart(String body, String type, Map<String, String> params) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(part);
            if (head < 0 || !name.find()) {
                continue;
            }
            String value = name.group(3) != null ? name.group(3) : part.substring(head + 4).replaceAll("\r\n$", "");
            params.put(name.group(1), value);
        }
    }

    public static void main(String[] args) throws IOException {
        new CloudServer().start(8084, 8087);
        System.out.println("cloud: listening on " + ADDRESS + ":8084 and :8087");
    }
}
