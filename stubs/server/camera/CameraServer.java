/*
 * Stand-in for the camera service of the camera SDK (com.solrinor) and for the cameras themselves:
 * one small HTTP server on this machine's port 8093 (api.camera.example reaches it through
 * stubs/hosts) that answers the SDK's form posts (partnerXxx.do) from what it keeps in memory: the
 * partner accounts (opened by their first sign-in), the cameras with their settings and the
 * owner they are bound to, their alarm messages and recordings. Replies are
 * {"status":..,"sk":..,"biz":..}, biz being the call's payload encrypted as com.solrinor.net.g
 * reads it (AES/ECB/PKCS5Padding, key the MD5 of sk, Base64).
 * What a camera does is handed in through GET /standin/camera/...: hear (the camera at mac heard a
 * bind sound wave carrying the account uid), motion (it saw motion), record (it recorded a clip).
 */
package camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CameraServer {

    public static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    public static final int PORT = 8093;
    /** The one partner code this service knows: the app's. */
    public static final String PARTNER = "xpower";

    /** A reply status other than OK (NOUSR, NODEV, ERRORPSD, ERRORCODE, ERROR, WAIT, BINDED, ...). */
    static class Status extends RuntimeException {
        final JsonObject payload;

        Status(String status, JsonObject payload) {
            super(status);
            this.payload = payload;
        }
    }

    interface Route {
        /** The payload of an OK reply. */
        JsonObject handle(Map<String, String> p);
    }

    static class Account {
        int uid;
        String pwd;
        String umac = "";
        String bound;       // sid of a camera bound since the last bind check
        String boundBefore; // uid the last heard camera was already bound to
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** The cameras by mac, each as the device list sends it, with its owner's "adminUid" (0: none). */
    public final Map<String, JsonObject> cameras = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonArray> alarms = new HashMap<String, JsonArray>();
    private final Map<String, JsonArray> records = new HashMap<String, JsonArray>();
    private HttpServer server;

    public CameraServer() {
        routes.put("/partnerUserLogin.do", p -> {
            if (!PARTNER.equals(p.get("pcode"))) {
                throw new Status("ERRORCODE", null);
            }
            Account account = accounts.get(p.get("user"));
            if (account == null) {
                account = new Account();
                account.uid = accounts.size() + 1;
                account.pwd = p.get("pwd");
                accounts.put(p.get("user"), account);
            } else if (!account.pwd.equals(p.get("pwd"))) {
                throw new Status("ERRORPSD", null);
            }
            account.umac = UUID.randomUUID().toString();
            JsonObject payload = new JsonObject();
            payload.addProperty("uid", String.valueOf(account.uid));
            payload.addProperty("umac", account.umac);
            return payload;
        });
        routes.put("/partnerGetDeviceList.do", p -> {
            JsonArray list = new JsonArray();
            int uid = account(p).uid;
            for (JsonObject camera : cameras.values()) {
                if (camera.get("adminUid").getAsInt() == uid) {
                    list.add(camera);
                }
            }
            return result(page(list, p));
        });
        routes.put("/partnerCheckBindStatus.do", p -> {
            Account account = account(p);
            if (account.boundBefore != null) {
                JsonObject payload = new JsonObject();
                payload.addProperty("adminUid", account.boundBefore);
                account.boundBefore = null;
                throw new Status("BINDED", payload);
            }
            if (account.bound == null) {
                throw new Status("WAIT", null);
            }
            account.bound = null;
            return new JsonObject();
        });
        routes.put("/partnerDelDevice.do", p -> {
            camera(p).addProperty("adminUid", 0);
            return new JsonObject();
        });
        routes.put("/partnerSetDeviceAlarm.do", p -> onOff(p, "alarmDic", "alarmStatus"));
        routes.put("/partnerSetDeviceAlarmSound.do", p -> onOff(p, "alarmDic", "alarmSoundStatus"));
        routes.put("/partnerSetDeviceLed.do", p -> onOff(p, null, "ledStatus"));
        routes.put("/partnerSetDeviceVoiceGuide.do", p -> onOff(p, null, "soundLeadStatus"));
        routes.put("/partnerSetDeviceLocalStore.do", p -> onOff(p, null, "storeStatus"));
        routes.put("/partnerSetDeviceAlarmTime.do", p -> {
            JsonObject alarm = camera(p).getAsJsonObject("alarmDic");
            alarm.addProperty("alarmStartTime", p.get("start"));
            alarm.addProperty("alarmEndTime", p.get("end"));
            return new JsonObject();
        });
        routes.put("/partnerSetDeviceRemark.do", p -> {
            camera(p).addProperty("remark", p.get("remark"));
            return new JsonObject();
        });
        routes.put("/partnerGetAlarmMessageList.do", p -> result(page(alarms.get(camera(p).get("sid").getAsString()), p)));
        routes.put("/partnerGetPlayBackList.do", p -> result(page(records.get(camera(p).get("sid").getAsString()), p)));

        // What the cameras do.
        routes.put("/standin/camera/hear", p -> {
            Account account = null;
            for (Account a : accounts.values()) {
                account = String.valueOf(a.uid).equals(p.get("uid")) ? a : account;
            }
            if (account == null) {
                throw new Status("NOUSR", null);
            }
            JsonObject camera = cameras.get(p.get("mac"));
            if (camera == null) {
                camera = newCamera(p.get("mac"));
            }
            int owner = camera.get("adminUid").getAsInt();
            if (owner != 0 && owner != account.uid) {
                account.boundBefore = String.valueOf(owner);
            } else {
                camera.addProperty("adminUid", account.uid);
                account.bound = camera.get("sid").getAsString();
            }
            return camera;
        });
        routes.put("/standin/camera/motion", p -> {
            JsonObject camera = heard(p);
            JsonObject alarm = camera.getAsJsonObject("alarmDic");
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (!"1".equals(alarm.get("alarmStatus").getAsString())
                    || hour < Integer.parseInt(alarm.get("alarmStartTime").getAsString())
                    || hour >= Integer.parseInt(alarm.get("alarmEndTime").getAsString())) {
                throw new Status("NOALARM", null);
            }
            JsonObject message = new JsonObject();
            message.addProperty("alarmTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            message.addProperty("alarmType", "motion");
            alarms.get(camera.get("sid").getAsString()).add(message);
            return message;
        });
        routes.put("/standin/camera/record", p -> {
            JsonObject camera = heard(p);
            if (!"1".equals(camera.get("storeStatus").getAsString())) {
                throw new Status("NOSTORE", null);
            }
            JsonObject record = new JsonObject();
            record.addProperty("startTime", p.get("start"));
            record.addProperty("endTime", p.get("end"));
            records.get(camera.get("sid").getAsString()).add(record);
            return record;
        });
    }

    // A camera as it comes from the factory: online, alarm off for the whole day, no memory card.
    private JsonObject newCamera(String mac) {
        JsonObject camera = new JsonObject();
        String sid = "SID" + (cameras.size() + 1);
        camera.addProperty("sid", sid);
        camera.addProperty("name", "IPC " + mac);
        camera.addProperty("remark", "");
        camera.addProperty("version", "1.1");
        camera.addProperty("status", 1);
        camera.addProperty("init", 1);
        camera.addProperty("type", "1");
        camera.addProperty("macAddress", mac);
        camera.addProperty("innerIP", ADDRESS);
        camera.addProperty("ledStatus", "1");
        camera.addProperty("soundLeadStatus", "1");
        camera.addProperty("showAlarm", "1");
        camera.addProperty("showOffLineModel", "0");
        camera.addProperty("storeStatus", "0");
        camera.addProperty("showLocalStore", "1");
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmStatus", "0");
        alarm.addProperty("alarmSoundStatus", "0");
        alarm.addProperty("alarmStartTime", "0");
        alarm.addProperty("alarmEndTime", "24");
        camera.add("alarmDic", alarm);
        JsonObject workMode = new JsonObject();
        workMode.addProperty("offLineModeStatus", "0");
        workMode.addProperty("definition", "720P");
        camera.add("workModeDic", workMode);
        JsonObject memCard = new JsonObject();
        memCard.addProperty("sdcardStatus", "0");
        memCard.addProperty("sdcardTotal", "0");
        memCard.addProperty("sdcardAvailable", "0");
        camera.add("memCardDic", memCard);
        camera.addProperty("adminUid", 0);
        cameras.put(mac, camera);
        alarms.put(sid, new JsonArray());
        records.put(sid, new JsonArray());
        return camera;
    }

    /** The signed-in account a request names by uid ("uid_pcode") and umac. */
    private Account account(Map<String, String> p) {
        if (!PARTNER.equals(p.get("pcode"))) {
            throw new Status("ERRORCODE", null);
        }
        for (Account account : accounts.values()) {
            if ((account.uid + "_" + PARTNER).equals(p.get("uid")) && account.umac.equals(p.get("umac"))) {
                return account;
            }
        }
        throw new Status("NOUSR", null);
    }

    /** The camera of the request's sid, bound to the caller. */
    private JsonObject camera(Map<String, String> p) {
        int uid = account(p).uid;
        for (JsonObject camera : cameras.values()) {
            if (camera.get("sid").getAsString().equals(p.get("sid")) && camera.get("adminUid").getAsInt() == uid) {
                return camera;
            }
        }
        throw new Status("NODEV", null);
    }

    /** The camera at the mac of a hand-in. */
    private JsonObject heard(Map<String, String> p) {
        if (!cameras.containsKey(p.get("mac"))) {
            throw new Status("NODEV", null);
        }
        return cameras.get(p.get("mac"));
    }

    private JsonObject onOff(Map<String, String> p, String part, String name) {
        String status = p.get("status");
        if (!"on".equals(status) && !"off".equals(status)) {
            throw new Status("ERROR", null);
        }
        JsonObject camera = camera(p);
        (part == null ? camera : camera.getAsJsonObject(part)).addProperty(name, "on".equals(status) ? "1" : "0");
        return new JsonObject();
    }

    private static JsonArray page(JsonArray list, Map<String, String> p) {
        int size = Integer.parseInt(p.get("size"));
        int from = (Integer.parseInt(p.get("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static JsonObject result(JsonArray list) {
        JsonObject payload = new JsonObject();
        payload.add("result", list);
        return payload;
    }

    public CameraServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(ADDRESS, PORT), 0);
        server.createContext("/", this::answer);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        cloud.CloudServer.parseForm(exchange.getRequestURI().getRawQuery(), p);
        cloud.CloudServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JsonObject answer = new JsonObject();
        JsonObject payload;
        try {
            if (!routes.containsKey(path)) {
                throw new Status("ERROR", null);
            }
            payload = routes.get(path).handle(p);
            answer.addProperty("status", "OK");
        } catch (Status status) {
            payload = status.payload;
            answer.addProperty("status", status.getMessage());
        }
        if (path.startsWith("/standin/")) {
            answer.add("data", payload);
        } else if (payload != null) {
            String sk = UUID.randomUUID().toString();
            answer.addProperty("sk", sk);
            answer.addProperty("biz", encrypt(payload.toString(), sk));
        }
        System.out.println("camera: " + path + " " + p + " -> " + answer.get("status") + " " + payload);
        cloud.CloudServer.reply(exchange, 200, answer);
    }

    private static String encrypt(String json, String sk) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(sk.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    public static void main(String[] args) throws IOException {
        new CameraServer().start();
        System.out.println("camera: listening on " + ADDRESS + ":" + PORT);
    }
}
