/*
 * Part of the cloud stand-in (see CloudServer): the caller's infrared remotes and door contacts, kept
 * on an infrared hub, that is one of the caller's devices (its "kid", as /api/dev/add gives it).
 * Each remote type has its set of keys; a key is learnt through a learning session of the hub, which
 * ends when the hub receives a signal. The stand-in receives no infrared: the signal is handed in
 * as the hub would report it, at /standin/hub/received?kid=KID&code=CODE (the button pressed at the
 * hub). The hub keeps the learnt codes by order name; sending an order it does not have fails.
 * A signal from a learnt door contact (code = its menci id, action=on|off) goes into its history.
 * /standin/hub/sent?kid=KID lists the codes the hub has sent, oldest first.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Remotes {

    /** The keys of each remote type: 1 air conditioner, 2 TV, 3 fan, 4 door contact, 5 curtain. */
    private static final Map<Integer, String[]> KEYS = new HashMap<Integer, String[]>();

    static {
        KEYS.put(1, new String[]{"ac_on", "ac_off", "ac_cool", "ac_heat", "ac_temp_add", "ac_temp_subtract"});
        KEYS.put(2, new String[]{"tv_on", "tv_off", "tv_home", "tv_back", "voice_add", "voice_subtract",
                "tv_ok", "tv_left", "tv_right", "tv_top", "tv_down"});
        KEYS.put(3, new String[]{"wind_on", "wind_off", "wind_low", "wind_middle", "wind_height"});
        KEYS.put(4, new String[]{"dc_on"});
        KEYS.put(5, new String[]{"curt_on", "curt_off", "curt_stop"});
    }

    /** An infrared hub's state: its learning session, its learnt codes and its door contacts. */
    private static class Hub {
        String learning; // "ir" or "door" while a learning session is open
        String orderName;
        String remoteName;
        String received;
        final Map<String, String> codes = new HashMap<String, String>();
        final List<String> sent = new ArrayList<String>();
        final Map<String, JsonArray> doors = new HashMap<String, JsonArray>();
    }

    private final CloudServer cloud;
    private final Map<Integer, JsonObject> remotes = new LinkedHashMap<Integer, JsonObject>();
    /** The keys of each remote: remote_id -> key type -> {type, status, order[, menci_id]}. */
    private final Map<Integer, Map<String, JsonObject>> keys = new HashMap<Integer, Map<String, JsonObject>>();
    private final Map<String, Hub> hubs = new HashMap<String, Hub>();

    Remotes(final CloudServer cloud) {
        this.cloud = cloud;
        cloud.signedIn("/api/remote/findAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                for (JsonObject remote : CloudServer.owned(remotes, call.user)) {
                    rsp.add(remote);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/remote/add", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String name = call.get("remote_name");
                int type = call.getInt("remote_type");
                if (name == null || name.trim().isEmpty()) {
                    return CloudServer.error(30001, "Remote name missing");
                }
                if (hub(call) == null) {
                    return CloudServer.error(30002, "No such infrared hub");
                }
                if (!KEYS.containsKey(type)) {
                    return CloudServer.error(30003, "Unknown remote type");
                }
                JsonObject remote = new JsonObject();
                int id = cloud.nextId();
                remote.addProperty("remote_id", id);
                remote.addProperty("remote_type", type);
                remote.addProperty("remote_name", name);
                remote.addProperty("kid", call.get("kid"));
                remote.addProperty("userid", call.user.userid);
                remotes.put(id, remote);
                Map<String, JsonObject> rows = new LinkedHashMap<String, JsonObject>();
                for (String key : KEYS.get(type)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", key);
                    row.addProperty("status", 0);
                    row.addProperty("order", "");
                    if (type == 4) {
                        row.addProperty("menci_id", "");
                    }
                    rows.put(key, row);
                }
                keys.put(id, rows);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/remote/rename", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject remote = CloudServer.owned(remotes, call.user, call.getInt("remote_id"));
                String name = call.get("remote_name");
                if (remote == null) {
                    return CloudServer.error(30004, "No such remote");
                }
                if (name == null || name.trim().isEmpty()) {
                    return CloudServer.error(30001, "Remote name missing");
                }
                remote.addProperty("remote_name", name);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/remote/delete", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                int id = call.getInt("remote_id");
                JsonObject remote = CloudServer.owned(remotes, call.user, id);
                if (remote == null) {
                    return CloudServer.error(30004, "No such remote");
                }
                // The hub forgets what was learnt for this remote.
                Hub hub = hubs.get(remote.get("kid").getAsString());
                for (JsonObject key : keys.remove(id).values()) {
                    if (hub != null) {
                        hub.codes.remove(key.get("order").getAsString());
                        if (key.has("menci_id")) {
                            hub.doors.remove(key.get("menci_id").getAsString());
                        }
                    }
                }
                remotes.remove(id);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/remote/find", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                int id = call.getInt("remote_id");
                if (CloudServer.owned(remotes, call.user, id) == null) {
                    return CloudServer.error(30004, "No such remote");
                }
                JsonArray orders = new JsonArray();
                for (JsonObject key : keys.get(id).values()) {
                    orders.add(key);
                }
                JsonObject rsp = new JsonObject();
                rsp.add("orders", orders);
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/remote/startLearn", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                if (hub == null) {
                    return CloudServer.error(30002, "No such infrared hub");
                }
                int session = cloud.nextId();
                startSession(hub, "ir", "order" + session);
                hub.remoteName = "remote" + session;
                JsonObject rsp = new JsonObject();
                rsp.addProperty("code", 1);
                rsp.addProperty("orderName", hub.orderName);
                rsp.addProperty("remoteName", hub.remoteName);
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/remote/queryLearnStatus", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                if (hub == null || !"ir".equals(hub.learning) || !hub.orderName.equals(call.get("orderName"))
                        || !hub.remoteName.equals(call.get("remoteName"))) {
                    return CloudServer.error(30005, "The hub is not learning this key");
                }
                return learnt(call, hub, null);
            }
        });
        cloud.signedIn("/api/remote/DoorContactStartLearn", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                if (hub == null) {
                    return CloudServer.error(30002, "No such infrared hub");
                }
                startSession(hub, "door", "mc" + cloud.nextId());
                JsonObject rsp = new JsonObject();
                rsp.addProperty("code", 1);
                rsp.addProperty("mcLearnCode", hub.orderName);
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/remote/DoorContactQueryLearnStatus", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                if (hub == null || !"door".equals(hub.learning) || !hub.orderName.equals(call.get("mcLearnCode"))) {
                    return CloudServer.error(30005, "The hub is not learning this door contact");
                }
                return learnt(call, hub, "menciId");
            }
        });
        cloud.signedIn("/api/remote/quitLearn", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                if (hub == null || hub.learning == null) {
                    return CloudServer.error(30005, "The hub is not learning");
                }
                hub.learning = null;
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/remote/sendOrder", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                if (hub == null) {
                    return CloudServer.error(30002, "No such infrared hub");
                }
                String code = hub.codes.get(call.get("order"));
                if (code == null) {
                    return CloudServer.error(30006, "This key has not been learnt");
                }
                hub.sent.add(code);
                System.out.println("cloud: hub " + call.get("kid") + " sends infrared code " + code);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/remote/queryMcHistory", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Hub hub = hub(call);
                JsonArray history = hub == null ? null : hub.doors.get(call.get("menci_id"));
                if (history == null) {
                    return CloudServer.error(30007, "No such door contact");
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", history);
                return answer;
            }
        });
        // The hub's side: a signal it received (see the top of this file).
        cloud.route("/standin/hub/received", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String kid = call.get("kid");
                String code = call.get("code");
                Hub hub = hubs.containsKey(kid) ? hubs.get(kid) : new Hub();
                if (code == null || code.isEmpty()) {
                    return CloudServer.error(30008, "No code");
                }
                if (hub.learning != null) {
                    hub.received = code;
                    return CloudServer.ok();
                }
                JsonArray history = hub.doors.get(code);
                String action = call.get("action");
                if (history == null || !("on".equals(action) || "off".equals(action))) {
                    return CloudServer.error(30009, "The hub is not learning and knows no door contact with this code");
                }
                JsonObject event = new JsonObject();
                event.addProperty("action", action);
                event.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                JsonArray newestFirst = new JsonArray();
                newestFirst.add(event);
                newestFirst.addAll(history);
                hub.doors.put(code, newestFirst);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/hub/sent", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                Hub hub = hubs.get(call.get("kid"));
                for (String code : hub == null ? new ArrayList<String>() : hub.sent) {
                    rsp.add(code);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
    }

    /** The hub named by the call's "kid", if it is one of the caller's devices. */
    private Hub hub(CloudServer.Call call) {
        String kid = call.get("kid");
        for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
            if (kid != null && !kid.isEmpty() && kid.equals(device.get("kid").getAsString())) {
                if (!hubs.containsKey(kid)) {
                    hubs.put(kid, new Hub());
                }
                return hubs.get(kid);
            }
        }
        return null;
    }

    private static void startSession(Hub hub, String kind, String orderName) {
        hub.learning = kind;
        hub.orderName = orderName;
        hub.received = null;
    }

    /**
     * Answers a learn status query: code 1 while the hub waits for the signal; once it has it, the
     * key of the remote is learnt (code 0) and the session ends. menciField names the door contact's
     * id in the answer (null for an infrared key).
     */
    private JsonObject learnt(CloudServer.Call call, Hub hub, String menciField) {
        JsonObject remote = CloudServer.owned(remotes, call.user, call.getInt("remote_id"));
        if (remote == null || !remote.get("kid").getAsString().equals(call.get("kid"))) {
            return CloudServer.error(30004, "No such remote on this hub");
        }
        JsonObject key = keys.get(remote.get("remote_id").getAsInt()).get(call.get("type"));
        if (key == null) {
            return CloudServer.error(30010, "This remote has no such key");
        }
        JsonObject rsp = new JsonObject();
        if (hub.received == null) {
            rsp.addProperty("code", 1);
        } else {
            hub.codes.remove(key.get("order").getAsString());
            key.addProperty("status", 1);
            key.addProperty("order", hub.orderName);
            if (menciField == null) {
                hub.codes.put(hub.orderName, hub.received);
            } else {
                hub.doors.remove(key.get("menci_id").getAsString());
                key.addProperty("menci_id", hub.received);
                hub.doors.put(hub.received, new JsonArray());
                rsp.addProperty(menciField, hub.received);
            }
            hub.learning = null;
            rsp.addProperty("code", 0);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("rsp", rsp);
        return answer;
    }
}
