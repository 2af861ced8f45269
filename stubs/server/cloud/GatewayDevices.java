/*
 * Part of the cloud stand-in (see CloudServer): the state the cloud keeps for a device behind the
 * gateway (/api/ym/setDevStatus, /api/ym/getDevStatus; for a curtain its reverse flag), by the
 * device's cloud id. A device never set reads 0. A gateway's alarm is handed in at
 * /standin/ym/alarm?gateway=GW&devtype=N&zonetype=N&alarm=N[&id=N&endpoint=N] and pushed (YmPush) to
 * the owners of the devices behind that gateway.
 */
package cloud;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class GatewayDevices {

    private final Map<Integer, Integer> statuses = new HashMap<Integer, Integer>();

    GatewayDevices(final CloudServer cloud) {
        cloud.signedIn("/api/ym/setDevStatus", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                int id = call.getInt("dev_id");
                if (CloudServer.owned(cloud.devices, call.user, id) == null) {
                    return CloudServer.error(20003, "No such device");
                }
                statuses.put(id, call.getInt("status"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/ym/getDevStatus", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                int id = call.getInt("dev_id");
                if (CloudServer.owned(cloud.devices, call.user, id) == null) {
                    return CloudServer.error(20003, "No such device");
                }
                JsonObject answer = CloudServer.ok();
                answer.addProperty("status", statuses.containsKey(id) ? statuses.get(id) : 0);
                return answer;
            }
        });
        cloud.route("/standin/ym/alarm", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject push = new JsonObject();
                push.addProperty("type", "YmPush");
                push.addProperty("gateway", call.get("gateway"));
                for (String name : new String[]{"devtype", "zonetype", "alarm", "id", "endpoint"}) {
                    push.addProperty(name, call.getInt(name));
                }
                push.addProperty("time", System.currentTimeMillis() / 1000);
                Set<Integer> owners = new HashSet<Integer>();
                for (JsonObject device : cloud.devices.values()) {
                    if (device.get("ym_gateway_id").getAsString().equals(call.get("gateway"))) {
                        owners.add(device.get("userid").getAsInt());
                    }
                }
                for (int owner : owners) {
                    cloud.push(owner, push);
                }
                return owners.isEmpty() ? CloudServer.error(20003, "No device behind this gateway") : CloudServer.ok();
            }
        });
    }
}
