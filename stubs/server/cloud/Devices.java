/*
 * Part of the cloud stand-in (see CloudServer): what the device screens ask of a device of the
 * caller's (a row of cloud.devices, by its "devid"): its switch state and the extra switches of a
 * socket (USB, night light, Wi-Fi bridge, charging protection), kept in the row; its timers; the
 * curtain motor's and the lock's actions (kept in the row's kzn_status); rename, room, common and
 * delete. A device's own reports are handed in as the device would send them:
 * /standin/dev/alarm?devid=ID&msg=TEXT (an alarm; the cloud stamps its time),
 * /standin/dev/human?devid=ID (a human sensor saw someone now), both pushed to the owner's app as
 * AlarmNotifyEvent, and /standin/dev/status?devid=ID[&battery=N][&sound=N][&power=N][&onlineState=S][&password=CODE]
 * (what a kzn device reports; a field its type has not is left out; a lock's code, which its
 * LockSwitch must carry). Changes are pushed as
 * DeviceStatusChangedPushEvent, a delete as DevicesDeletePushEvent.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Devices {

    private final CloudServer cloud;
    /** Per device id: its timers by timer id, its alarm messages and human-sensor times (newest first). */
    private final Map<Integer, Map<String, JsonObject>> timers = new HashMap<Integer, Map<String, JsonObject>>();
    private final Map<Integer, JsonArray> alarms = new HashMap<Integer, JsonArray>();
    private final Map<Integer, JsonArray> humans = new HashMap<Integer, JsonArray>();
    /** Per device id: a lock's code, as the lock reported it. */
    private final Map<Integer, String> codes = new HashMap<Integer, String>();

    /** A route on the caller's device of the call's "devid". */
    private abstract class OnDevice implements CloudServer.Route {
        public JsonObject handle(CloudServer.Call call) {
            JsonObject device = CloudServer.owned(cloud.devices, call.user, call.getInt("devid"));
            return device == null ? CloudServer.error(20003, "can not find kid") : handle(call, device);
        }

        abstract JsonObject handle(CloudServer.Call call, JsonObject device);
    }

    Devices(final CloudServer cloud) {
        this.cloud = cloud;
        state("/api/dev/getState", "/api/dev/doSwitch", "is_status");
        state("/api/dev/getUsbState", "/api/dev/doSwitchUSB", "usb_status");
        state("/api/dev/getLightInfo", "/api/dev/switchLight", "light_status");
        state("/api/dev/getWiFiBridgeState", null, "wifi_bridge");
        bridge("/api/dev/enableWiFiBridge", 1);
        bridge("/api/dev/disableWiFiBridge", 0);
        cloud.signedIn("/api/dev/openChargingProtection", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                JsonArray protect = new JsonArray();
                if (call.getInt("is_status") == 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("interval", call.getInt("interval"));
                    protect.add(row);
                }
                device.add("charging_protect", protect);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/getChargingProtect", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", device.has("charging_protect") ? device.get("charging_protect") : new JsonArray());
                return answer;
            }
        });
        cloud.signedIn("/api/dev/getTimerList", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                JsonArray rsp = new JsonArray();
                for (JsonObject timer : timers(device).values()) {
                    rsp.add(timer);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/dev/setTimerTask", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                String id = call.get("timerId");
                if (id == null || call.get("openTime") == null || call.get("closeTime") == null) {
                    return CloudServer.error(20004, "Timer incomplete");
                }
                JsonObject timer = new JsonObject();
                timer.addProperty("timerId", id);
                timer.addProperty("timerEnable", yesNo(call.get("timerEnable")));
                timer.addProperty("openEnable", yesNo(call.get("openEnable")));
                timer.addProperty("openTime", call.get("openTime"));
                timer.addProperty("closeEnable", yesNo(call.get("closeEnable")));
                timer.addProperty("closeTime", call.get("closeTime"));
                timer.addProperty("repeat", call.get("repeat"));
                timers(device).put(id, timer);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/removeTimerTask", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                return timers(device).remove(call.get("timerId")) == null
                        ? CloudServer.error(20005, "No such timer") : CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/rename", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                String name = call.get("device_name");
                if (name == null || name.trim().isEmpty()) {
                    return CloudServer.error(20006, "Device name missing");
                }
                device.addProperty("device_name", name);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/setCommon", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                device.addProperty("is_common", call.getInt("is_common"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/moveRoom", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                int room = call.getInt("room_id");
                if (room != 0 && CloudServer.owned(cloud.rooms, call.user, room) == null) {
                    return CloudServer.error(20007, "No such room");
                }
                device.addProperty("room_id", room);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/delete", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                int id = device.get("device_id").getAsInt();
                cloud.devices.remove(id);
                timers.remove(id);
                alarms.remove(id);
                humans.remove(id);
                JsonObject msg = new JsonObject();
                msg.addProperty("devid", id);
                msg.add("device_mac", device.get("device_mac"));
                cloud.push(call.user.userid, "DevicesDeletePushEvent", msg);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/optionDevice", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                String action = call.get("action");
                JsonObject arg = JsonParser.parseString(String.valueOf(call.get("actionArg"))).getAsJsonObject();
                JsonObject status = device.getAsJsonObject("kzn_status");
                if ("MotorOpt".equals(action)) {          // curtain motor: OPEN, CLOSE, STOP
                    cloud.motor(device, arg.get("opt").getAsString(), 0);
                } else if ("DooyaMotorSeek".equals(action)) { // curtain motor to a position
                    cloud.motor(device, null, arg.get("progress").getAsInt());
                } else if ("LockSwitch".equals(action)) {
                    String code = codes.get(device.get("device_id").getAsInt());
                    if (!arg.has("password") || code == null || !code.equals(arg.get("password").getAsString())) {
                        return CloudServer.error(20010, "Wrong password");
                    }
                    status.addProperty("on", arg.get("on").getAsBoolean());
                    cloud.changed(device);
                } else {
                    return CloudServer.error(20008, "Unknown action");
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/getAlarmNotifyMsg", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                JsonArray all = list(alarms, device);
                int size = call.getInt("pageSize") == 0 ? 30 : call.getInt("pageSize");
                int from = Math.max(0, call.getInt("curPage") - 1) * size;
                JsonArray rsp = new JsonArray();
                for (int i = from; i < all.size() && i < from + size; i++) {
                    rsp.add(all.get(i));
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/dev/getKLatestHumanInfo", new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", list(humans, device));
                return answer;
            }
        });
        cloud.route("/standin/dev/alarm", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject device = cloud.devices.get(call.getInt("devid"));
                if (device == null || call.get("msg") == null) {
                    return CloudServer.error(20003, "can not find kid");
                }
                JsonObject row = new JsonObject();
                row.add("push_msg", alarm(device, call.get("msg")));
                prepend(alarms, device, row);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/dev/human", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject device = cloud.devices.get(call.getInt("devid"));
                if (device == null) {
                    return CloudServer.error(20003, "can not find kid");
                }
                prepend(humans, device, new com.google.gson.JsonPrimitive(now()));
                alarm(device, "有人");
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/dev/status", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject device = cloud.devices.get(call.getInt("devid"));
                if (device == null) {
                    return CloudServer.error(20003, "can not find kid");
                }
                JsonObject status = device.getAsJsonObject("kzn_status");
                for (String name : new String[]{"battery", "sound", "power"}) {
                    if (call.get(name) != null && status.has(name)) {
                        status.addProperty(name, call.getInt(name));
                    }
                }
                if (call.get("onlineState") != null) {
                    status.addProperty("onlineState", call.get("onlineState"));
                }
                if (call.get("password") != null) {
                    codes.put(device.get("device_id").getAsInt(), call.get("password"));
                }
                cloud.changed(device);
                return CloudServer.ok();
            }
        });
    }

    /** A state read (0 until switched) and, when a path is given, its switch by "is_status". */
    private void state(String read, String write, final String field) {
        cloud.signedIn(read, new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                JsonObject answer = CloudServer.ok();
                answer.addProperty("state", device.has(field) ? device.get(field).getAsInt() : 0);
                return answer;
            }
        });
        if (write != null) {
            cloud.signedIn(write, new OnDevice() {
                JsonObject handle(CloudServer.Call call, JsonObject device) {
                    int state = call.getInt("is_status");
                    if (state != 0 && state != 1) {
                        return CloudServer.error(20009, "Unknown state");
                    }
                    if ("is_status".equals(field)) {
                        cloud.switched(device, state);
                    } else {
                        device.addProperty(field, state);
                        cloud.changed(device);
                    }
                    return CloudServer.ok();
                }
            });
        }
    }

    /** An alarm to the owner's app: "ROOM DEVICE TEXT yyyy-MM-dd HH:mm:ss", as Home's notification splits it. */
    private JsonObject alarm(JsonObject device, String text) {
        JsonObject room = cloud.rooms.get(device.get("room_id").getAsInt());
        JsonObject msg = new JsonObject();
        msg.addProperty("msg", (room == null ? "All" : room.get("room_name").getAsString()) + " "
                + device.get("device_name").getAsString() + " " + text + " " + now());
        cloud.push(device.get("userid").getAsInt(), "AlarmNotifyEvent", msg);
        return msg;
    }

    private void bridge(String path, final int state) {
        cloud.signedIn(path, new OnDevice() {
            JsonObject handle(CloudServer.Call call, JsonObject device) {
                device.addProperty("wifi_bridge", state);
                return CloudServer.ok();
            }
        });
    }

    private Map<String, JsonObject> timers(JsonObject device) {
        int id = device.get("device_id").getAsInt();
        if (!timers.containsKey(id)) {
            timers.put(id, new LinkedHashMap<String, JsonObject>());
        }
        return timers.get(id);
    }

    private static JsonArray list(Map<Integer, JsonArray> table, JsonObject device) {
        int id = device.get("device_id").getAsInt();
        if (!table.containsKey(id)) {
            table.put(id, new JsonArray());
        }
        return table.get(id);
    }

    private static void prepend(Map<Integer, JsonArray> table, JsonObject device, JsonElement row) {
        JsonArray newest = new JsonArray();
        newest.add(row);
        newest.addAll(list(table, device));
        table.put(device.get("device_id").getAsInt(), newest);
    }

    private static String yesNo(String flag) {
        return "true".equals(flag) || "y".equals(flag) || "1".equals(flag) ? "y" : "n";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
