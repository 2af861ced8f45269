/*
 * Part of the cloud stand-in (see CloudServer): the readings of the caller's metering sockets and
 * environment sensors, kept per device (its device_id, as /api/dev/add gives it). The stand-in has no
 * devices: a reading is handed in as the device would report it,
 *   /standin/meter/report?devid=ID&time=yyyy-MM-dd-HH&electricity=KWH&power=W&voltage=V&current=A
 * (electricity: the energy used since the last report; time: the hour it falls in, default now), and
 *   /standin/env/report?devid=ID&hour=HH:mm&temperature=C&humidity=RH&illumination=LX.
 * /api/dev/getElectricity sums the energy per hour (type 3), day (2) or month (1) of the latest
 * reading's day, month or year, oldest first;
 * /api/dev/getRealTimePower answers the last meter reading; /api/dev/getEnvironmentInfo the sensor's.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Power {

    private final Map<Integer, List<JsonObject>> meter = new HashMap<Integer, List<JsonObject>>();
    private final Map<Integer, List<JsonObject>> env = new HashMap<Integer, List<JsonObject>>();

    Power(final CloudServer cloud) {
        cloud.route("/standin/meter/report", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject reading = new JsonObject();
                String time = call.get("time");
                reading.addProperty("time", time != null ? time : new SimpleDateFormat("yyyy-MM-dd-HH").format(new Date()));
                for (String name : new String[]{"electricity", "power", "voltage", "current"}) {
                    reading.addProperty(name, call.get(name) == null ? "0" : call.get(name));
                }
                return report(cloud, meter, call, reading);
            }
        });
        cloud.route("/standin/env/report", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject reading = new JsonObject();
                for (String name : new String[]{"hour", "temperature", "humidity", "illumination"}) {
                    reading.addProperty(name, call.get(name));
                }
                return report(cloud, env, call, reading);
            }
        });
        cloud.signedIn("/api/dev/getElectricity", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                List<JsonObject> readings = readings(cloud, meter, call);
                if (readings == null) {
                    return CloudServer.error(40001, "No such device");
                }
                int type = call.getInt("type");
                String key = type == 3 ? "hour" : type == 2 ? "day" : "month";
                int length = type == 3 ? 13 : type == 2 ? 10 : 7; // of yyyy-MM-dd-HH
                // The hours of the latest reading's day, the days of its month, the months of its year.
                String latest = "";
                for (JsonObject reading : readings) {
                    latest = reading.get("time").getAsString().compareTo(latest) > 0 ? reading.get("time").getAsString() : latest;
                }
                Map<String, Double> sums = new TreeMap<String, Double>();
                for (JsonObject reading : readings) {
                    String period = reading.get("time").getAsString().substring(0, length);
                    if (!period.startsWith(latest.substring(0, length - 3))) {
                        continue;
                    }
                    Double sum = sums.get(period);
                    sums.put(period, (sum == null ? 0 : sum) + reading.get("electricity").getAsDouble());
                }
                JsonArray rsp = new JsonArray();
                for (Map.Entry<String, Double> sum : sums.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty(key, sum.getKey());
                    row.addProperty("electricity", String.valueOf(Math.round(sum.getValue() * 1000) / 1000.0));
                    rsp.add(row);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/dev/getRealTimePower", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                List<JsonObject> readings = readings(cloud, meter, call);
                if (readings == null || readings.isEmpty()) {
                    return CloudServer.error(40002, "The device has not reported yet");
                }
                JsonObject last = readings.get(readings.size() - 1);
                JsonObject answer = CloudServer.ok();
                for (String name : new String[]{"power", "voltage", "current"}) {
                    answer.addProperty("realtime_" + name, last.get(name).getAsString());
                }
                return answer;
            }
        });
        cloud.signedIn("/api/dev/getEnvironmentInfo", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                List<JsonObject> readings = readings(cloud, env, call);
                if (readings == null) {
                    return CloudServer.error(40001, "No such device");
                }
                JsonArray rsp = new JsonArray();
                for (JsonObject reading : readings) {
                    rsp.add(reading);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
    }

    private static JsonObject report(CloudServer cloud, Map<Integer, List<JsonObject>> table,
                                     CloudServer.Call call, JsonObject reading) {
        int devid = call.getInt("devid");
        if (!cloud.devices.containsKey(devid)) {
            return CloudServer.error(40001, "No such device");
        }
        if (!table.containsKey(devid)) {
            table.put(devid, new ArrayList<JsonObject>());
        }
        table.get(devid).add(reading);
        return CloudServer.ok();
    }

    /** The readings of the caller's device "devid" (none yet: empty), or null if it is not theirs. */
    private static List<JsonObject> readings(CloudServer cloud, Map<Integer, List<JsonObject>> table,
                                             CloudServer.Call call) {
        int devid = call.getInt("devid");
        if (CloudServer.owned(cloud.devices, call.user, devid) == null) {
            return null;
        }
        List<JsonObject> readings = table.get(devid);
        return readings == null ? new ArrayList<JsonObject>() : readings;
    }
}
