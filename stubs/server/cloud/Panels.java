/*
 * Part of the cloud stand-in (see CloudServer): the keys of wall panels.
 * A three-key panel (/api/panel/*, panel_devId its device id) has keys 1..3, each bound to one
 * device action by /api/panel/bindDev; /api/panel/opt presses a key: the device does the action.
 * A YBL receiver (/api/hilink/*, one of the caller's devices) learns the keys of wireless switches:
 * /api/hilink/action with key_action 5 opens pairing on its mac (6 closes it). The stand-in gets no
 * radio: a key pressed on a switch is handed in at /standin/hilink/key?mac=MAC&key=N, which adds a
 * button for that key while pairing, and else presses it; both are pushed to the owner's app as
 * hiLinkPush (learnt: key 0 with key_action 5, then 2.1, "its keys changed"; pressed: the key, 1). A button runs a scene (type 1, scene_id)
 * or its device actions (type 0, dev_opt); /api/hilink/optBtn presses it from the app.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class Panels {

    private final CloudServer cloud;
    private final Scenes scenes;
    /** A panel's keys: "panel_devId/button_id" -> {bind_devId, actions}. */
    private final Map<String, JsonObject> keys = new HashMap<String, JsonObject>();
    private final Map<Integer, JsonObject> buttons = new LinkedHashMap<Integer, JsonObject>();
    private final Set<String> pairing = new HashSet<String>();

    Panels(final CloudServer cloud, final Scenes scenes) {
        this.cloud = cloud;
        this.scenes = scenes;
        cloud.signedIn("/api/panel/find", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject rsp = new JsonObject();
                for (int key = 1; key <= 3; key++) {
                    JsonObject bound = keys.get(call.getInt("panel_devId") + "/" + key);
                    JsonObject device = bound == null ? null
                            : CloudServer.owned(cloud.devices, call.user, bound.get("bind_devId").getAsInt());
                    JsonObject row = new JsonObject();
                    row.addProperty("device_type", device == null ? "" : device.get("device_type").getAsString());
                    row.addProperty("device_name", device == null ? "" : device.get("device_name").getAsString());
                    row.addProperty("status", device == null ? "" : device.get("is_status").getAsInt() == 1 ? "开" : "关");
                    rsp.add(String.valueOf(key), row);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/panel/bindDev", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                if (CloudServer.owned(cloud.devices, call.user, call.getInt("panel_devId")) == null
                        || CloudServer.owned(cloud.devices, call.user, call.getInt("bind_devId")) == null) {
                    return CloudServer.error(40001, "No such device");
                }
                keys.put(call.getInt("panel_devId") + "/" + call.getInt("button_id"), call.json);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/panel/opt", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject bound = keys.get(call.getInt("panel_devId") + "/" + call.getInt("button_id"));
                if (bound == null || CloudServer.owned(cloud.devices, call.user, call.getInt("panel_devId")) == null) {
                    return CloudServer.error(40002, "This key is not bound");
                }
                scenes.apply(bound.get("bind_devId").getAsInt(), bound.getAsJsonObject("actions"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/hilink/action", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                if (receiver(call.user, call.get("mac")) == null) {
                    return CloudServer.error(40001, "No such device");
                }
                if (call.getInt("key_action") == 5) {
                    pairing.add(call.get("mac"));
                } else if (call.getInt("key_action") == 6) {
                    pairing.remove(call.get("mac"));
                }
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/hilink/key", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String mac = call.get("mac");
                JsonObject device = null;
                for (JsonObject row : cloud.devices.values()) {
                    device = mac.equals(row.get("device_mac").getAsString()) ? row : device;
                }
                JsonObject button = device == null ? null : button(device.get("device_id").getAsInt(), call.getInt("key"));
                if (device != null && button == null && pairing.contains(mac)) {
                    button = new JsonObject();
                    button.addProperty("button_id", cloud.nextId());
                    button.addProperty("userid", device.get("userid").getAsInt());
                    button.addProperty("devid", device.get("device_id").getAsInt());
                    button.addProperty("real_panel_key", call.getInt("key"));
                    button.addProperty("button_name", "");
                    button.addProperty("type", 0);
                    button.addProperty("bind_dev_id", 0);
                    button.addProperty("scene_id", 0);
                    button.add("dev_opt", new JsonArray());
                    buttons.put(button.get("button_id").getAsInt(), button);
                    key(device, "0", "5"); // the receiver reports the key learnt
                    key(device, "0", "2.1"); // and that its keys changed
                    return CloudServer.ok();
                }
                if (button != null) {
                    key(device, String.valueOf(call.getInt("key")), "1");
                }
                return button == null ? CloudServer.error(40002, "This key is not paired") : press(button);
            }
        });
        cloud.signedIn("/api/hilink/getBtnList", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                for (JsonObject button : CloudServer.owned(buttons, call.user)) {
                    if (button.get("devid").getAsInt() == call.getInt("devid")) {
                        rsp.add(button);
                    }
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/hilink/btnDetail", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject button = CloudServer.owned(buttons, call.user, call.getInt("button_id"));
                JsonObject answer = button == null ? CloudServer.error(40003, "No such button") : CloudServer.ok();
                answer.add("rsp", button);
                return answer;
            }
        });
        cloud.signedIn("/api/hilink/editBtnAction", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject button = CloudServer.owned(buttons, call.user, call.getInt("button_id"));
                if (button == null) {
                    return CloudServer.error(40003, "No such button");
                }
                for (String name : new String[]{"type", "button_name", "bind_dev_id", "scene_id", "dev_opt"}) {
                    if (call.json.has(name)) {
                        button.add(name, call.json.get(name));
                    }
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/hilink/btnRename", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject button = CloudServer.owned(buttons, call.user, call.getInt("button_id"));
                if (button == null) {
                    return CloudServer.error(40003, "No such button");
                }
                button.addProperty("button_name", call.get("button_name"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/hilink/btnDelete", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                if (CloudServer.owned(buttons, call.user, call.getInt("button_id")) == null) {
                    return CloudServer.error(40003, "No such button");
                }
                buttons.remove(call.getInt("button_id"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/hilink/optBtn", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject button = button(call.getInt("devid"), call.getInt("real_panel_key"));
                return button == null || button.get("userid").getAsInt() != call.user.userid
                        ? CloudServer.error(40003, "No such button") : press(button);
            }
        });
    }

    /** A hiLinkPush to the receiver's owner: the key (0: the receiver itself) and what happened. */
    private void key(JsonObject device, String key, String action) {
        JsonObject push = new JsonObject();
        push.addProperty("type", "hiLinkPush");
        JsonArray keys = new JsonArray();
        keys.add(key);
        push.add("key_array", keys);
        push.addProperty("relayOn", "1");
        push.addProperty("key_action", action);
        cloud.push(device.get("userid").getAsInt(), push);
    }

    private JsonObject receiver(CloudServer.User user, String mac) {
        for (JsonObject device : CloudServer.owned(cloud.devices, user)) {
            if (device.get("device_mac").getAsString().equals(mac)) {
                return device;
            }
        }
        return null;
    }

    private JsonObject button(int devid, int key) {
        for (JsonObject button : buttons.values()) {
            if (button.get("devid").getAsInt() == devid && button.get("real_panel_key").getAsInt() == key) {
                return button;
            }
        }
        return null;
    }

    /** A button pressed: its scene runs (type 1), or its devices do their actions (type 0). */
    private JsonObject press(JsonObject button) {
        if (button.get("type").getAsInt() == 1) {
            JsonObject scene = scenes.scenes.get(button.get("scene_id").getAsInt());
            return scene == null ? CloudServer.error(30001, "No such scene") : scenes.run(scene);
        }
        for (JsonElement element : button.getAsJsonArray("dev_opt")) {
            JsonObject opt = element.getAsJsonObject();
            scenes.apply(opt.get("devid").getAsInt(), opt);
        }
        return CloudServer.ok();
    }
}
