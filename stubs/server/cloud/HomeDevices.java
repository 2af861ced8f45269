/*
 * Part of the cloud stand-in (see CloudServer) for the Home tab: switching devices by name, all of
 * them or a room's (one device's state is in Devices), the rooms' rename and delete, and the
 * weather. A city's weather is handed in as a weather service would report
 * it, at /standin/weather?city=CITY&tmp=..&hum=..&pm25=..&pm10=..&txt=..; /api/freeWeather answers
 * with the last report for the city asked for.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class HomeDevices {

    private final Map<String, Map<String, String>> weather = new HashMap<String, Map<String, String>>();

    HomeDevices(final CloudServer cloud) {
        cloud.route("/standin/weather", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                weather.put(call.get("city"), new HashMap<String, String>(call.params));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/freeWeather", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Map<String, String> report = weather.get(call.get("city"));
                if (report == null) {
                    return CloudServer.error(20006, "No weather for this city");
                }
                JsonObject city = new JsonObject();
                city.addProperty("pm25", report.get("pm25"));
                city.addProperty("pm10", report.get("pm10"));
                JsonObject aqi = new JsonObject();
                aqi.add("city", city);
                JsonObject now = new JsonObject();
                now.addProperty("hum", report.get("hum"));
                now.addProperty("tmp", report.get("tmp"));
                JsonObject cond = new JsonObject();
                cond.addProperty("txt", report.get("txt"));
                JsonObject hour = new JsonObject();
                hour.add("cond", cond);
                JsonArray hourly = new JsonArray();
                hourly.add(hour); // this hour and the next
                hourly.add(hour);
                JsonObject entry = new JsonObject();
                entry.add("aqi", aqi);
                entry.add("now", now);
                entry.add("hourly_forecast", hourly);
                JsonArray list = new JsonArray();
                list.add(entry);
                JsonObject answer = CloudServer.ok();
                answer.add("HeWeather5", list);
                return answer;
            }
        });
        cloud.signedIn("/api/dev/switchByName", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
                    if (device.get("device_name").getAsString().equals(call.get("device_name"))) {
                        cloud.switched(device, call.getInt("is_status"));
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
                        cloud.switched(device, call.getInt("is_status"));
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
    }
}
