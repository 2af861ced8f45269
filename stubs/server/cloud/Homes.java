/*
 * Part of the cloud stand-in (see CloudServer): the caller's rooms and the devices added to them.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Homes {

    Homes(final CloudServer cloud) {
        cloud.signedIn("/api/room/findAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                // The first row stands for all of the caller's devices (room 0).
                JsonArray rsp = new JsonArray();
                JsonObject all = new JsonObject();
                all.addProperty("room_id", 0);
                all.addProperty("room_name", "All");
                all.addProperty("room_type", 0);
                rsp.add(all);
                for (JsonObject room : CloudServer.owned(cloud.rooms, call.user)) {
                    rsp.add(room);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/room/add", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String name = call.get("room_name");
                if (name == null || name.trim().isEmpty()) {
                    return CloudServer.error(20001, "Room name missing");
                }
                JsonObject room = new JsonObject();
                room.addProperty("room_id", cloud.nextId());
                room.addProperty("room_name", name);
                room.addProperty("room_type", call.getInt("room_type"));
                room.addProperty("userid", call.user.userid);
                cloud.rooms.put(room.get("room_id").getAsInt(), room);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/room/devices", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                int roomId = call.getInt("room_id");
                JsonArray rsp = new JsonArray();
                for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
                    if (roomId == 0 || device.get("room_id").getAsInt() == roomId) {
                        rsp.add(device);
                    }
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/dev/add", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String mac = call.get("device_mac");
                for (JsonObject device : cloud.devices.values()) {
                    if (mac != null && !mac.isEmpty() && mac.equals(device.get("device_mac").getAsString())) {
                        return CloudServer.error(20002, "This device is already added");
                    }
                }
                JsonObject device = new JsonObject();
                int id = cloud.nextId();
                device.addProperty("device_id", id);
                device.addProperty("userid", call.user.userid);
                device.addProperty("device_mac", mac == null ? "" : mac);
                device.addProperty("kid", mac == null ? "" : mac);
                device.addProperty("device_name", call.get("device_name"));
                device.addProperty("device_type", call.get("device_type"));
                device.addProperty("device_series", call.getInt("device_series"));
                device.addProperty("room_id", call.getInt("room_id"));
                device.addProperty("version_number", "");
                device.addProperty("is_status", 0);
                device.addProperty("online", 1);
                device.addProperty("is_common", 0);
                // Gateway devices come with ym_ ids (YMSelectRoomActivity), kzn devices with kzn_ ids.
                device.addProperty("ym_dev_id", first(call, "ym_dev_id", "kzn_dev_id"));
                device.addProperty("ym_gateway_id", first(call, "ym_gateway_id", "kzn_ccu_id"));
                JsonObject kzn = status(call.get("device_type"));
                device.add("kzn_status", kzn);
                cloud.devices.put(id, device);
                return CloudServer.ok();
            }
        });
    }

    /**
     * A new device's kzn_status: online, off until it reports, with the fields that the app's device
     * list parser (X3HttpUtils) reads for its type: a curtain (15) its switchStatus and motorPos, a
     * switch or lock (10, 16) on and power, a wired socket (18) power, the battery sensors (11..14, 17)
     * battery, a scene panel (17) sound.
     */
    private static JsonObject status(String type) {
        JsonObject kzn = new JsonObject();
        kzn.addProperty("onlineState", "ONLINE");
        if ("15".equals(type)) {
            kzn.addProperty("switchStatus", "CLOSE");
            kzn.addProperty("motorPos", 0);
        }
        if ("10".equals(type) || "16".equals(type)) {
            kzn.addProperty("on", false);
        }
        if ("10".equals(type) || "16".equals(type) || "18".equals(type)) {
            kzn.addProperty("power", 0);
        }
        if (type != null && type.matches("1[1-4]|17")) {
            kzn.addProperty("battery", 0);
        }
        if ("17".equals(type)) {
            kzn.addProperty("sound", 0);
        }
        return kzn;
    }

    private static String first(CloudServer.Call call, String name, String other) {
        return call.get(name) != null ? call.get(name) : call.get(other) != null ? call.get(other) : "";
    }
}
