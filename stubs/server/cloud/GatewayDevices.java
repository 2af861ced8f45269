/*
 * Part of the cloud stand-in (see CloudServer): the state the cloud keeps for a device behind the
 * gateway (/api/ym/setDevStatus, /api/ym/getDevStatus; for a curtain its reverse flag), by the
 * device's cloud id. A device never set reads 0.
 */
package cloud;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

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
    }
}
