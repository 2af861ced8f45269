/*
 * Part of the cloud stand-in (see CloudServer): a device's state and its switching (one device, by
 * name, all of them or a room's) and the rooms' rename, delete and moving a device between rooms.
 */
package cloud;

import com.google.gson.JsonObject;

class HomeDevices {

    HomeDevices(final CloudServer cloud) {
        cloud.signedIn("/api/dev/doSwitch", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject device = CloudServer.owned(cloud.devices, call.user, call.getInt("devid"));
                if (device == null) {
                    return CloudServer.error(20003, "No such device");
                }
                device.addProperty("is_status", call.getInt("is_status"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/getState", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject device = CloudServer.owned(cloud.devices, call.user, call.getInt("devid"));
                if (device == null) {
                    return CloudServer.error(20003, "No such device");
                }
                JsonObject answer = CloudServer.ok();
                answer.addProperty("state", device.get("is_status").getAsInt());
                return answer;
            }
        });
        cloud.signedIn("/api/dev/switchByName", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
                    if (device.get("device_name").getAsString().equals(call.get("device_name"))) {
                        device.addProperty("is_status", call.getInt("is_status"));
                        return CloudServer.ok();
                    }
                }
                return CloudServer.error(20003, "No such device");
            }
        });
        // All of the caller's devices, or those of one room when room_id is sent.
        cloud.signedIn("/api/dev/switchAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
                    if (call.get("room_id") == null || device.get("room_id").getAsInt() == call.getInt("room_id")) {
                        device.addProperty("is_status", call.getInt("is_status"));
                    }
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/room/rename", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject room = CloudServer.owned(cloud.rooms, call.user, call.getInt("room_id"));
                String name = call.get("room_name");
                if (room == null || name == null || name.trim().isEmpty()) {
                    return CloudServer.error(20004, "No such room");
                }
                room.addProperty("room_name", name);
                return CloudServer.ok();
            }
        });
        // A deleted room's devices go back to no room (room 0, listed under "All").
        cloud.signedIn("/api/room/delete", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                int roomId = call.getInt("room_id");
                if (CloudServer.owned(cloud.rooms, call.user, roomId) == null) {
                    return CloudServer.error(20004, "No such room");
                }
                cloud.rooms.remove(roomId);
                for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
                    if (device.get("room_id").getAsInt() == roomId) {
                        device.addProperty("room_id", 0);
                    }
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/dev/moveRoom", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject device = CloudServer.owned(cloud.devices, call.user, call.getInt("devid"));
                int roomId = call.getInt("room_id");
                if (device == null || CloudServer.owned(cloud.rooms, call.user, roomId) == null) {
                    return CloudServer.error(20005, "No such device or room");
                }
                device.addProperty("room_id", roomId);
                return CloudServer.ok();
            }
        });
    }
}
