/*
 * Part of the cloud stand-in (see CloudServer): the central control units (kzn CCUs) that a user
 * bound by their QR codes (see Hosts); kzn/openNet lets the unit take in new sub-devices, and
 * one that it found is handed in at /standin/kzn/found?ccu=KZN_CCU_ID&type=KZN_DEV_TYPE&mac=MAC
 * (refused while its net is not open), pushed to the owner's app as NewDevicesPushEvent;
 * kzn/getOpenNetDevice lists those found. And the accounts a
 * user has at the device makers' clouds (user/updateThirdAccount: type 1 camera, 2 Tuya), and the
 * user's home at Tuya's (tuya/updateHome; sign-in answers it as tuhome_id).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Pairing {

    private final Hosts hosts;
    private final Map<String, String> thirdAccounts = new ConcurrentHashMap<String, String>();

    Pairing(final CloudServer cloud, Hosts hosts) {
        this.hosts = hosts;
        cloud.signedIn("/api/user/updateThirdAccount", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String name = call.get("third_name");
                if (name == null || name.isEmpty()) {
                    return CloudServer.error(10110, "Account name missing");
                }
                thirdAccounts.put(call.user.userid + "/" + call.getInt("type"), name);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/tuya/updateHome", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String home = call.get("home_id");
                if (home == null || home.isEmpty()) {
                    return CloudServer.error(10111, "Home id missing");
                }
                call.user.tuyaHomeId = home;
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/openNet", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject ccu = hosts.unit(call.get("kzn_ccu_id"));
                if (ccu == null || ccu.get("userid").getAsInt() != call.user.userid) {
                    return CloudServer.error(10108, "No such unit");
                }
                ccu.addProperty("open_net", true);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/kzn/found", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject ccu = hosts.unit(call.get("ccu"));
                if (ccu == null || !ccu.has("open_net")) {
                    return CloudServer.error(10109, "The unit's net is not open");
                }
                JsonObject device = new JsonObject();
                device.addProperty("id", cloud.nextId());
                device.addProperty("kzn_dev_type", call.get("type"));
                JsonObject extra = new JsonObject();
                extra.addProperty("mac", call.get("mac"));
                device.add("extraInfo", extra);
                if (!ccu.has("found")) {
                    ccu.add("found", new JsonArray());
                }
                ccu.getAsJsonArray("found").add(device);
                JsonObject found = device.deepCopy();
                found.add("type", found.remove("kzn_dev_type"));
                JsonArray list = new JsonArray();
                list.add(found);
                JsonObject msg = new JsonObject();
                msg.add("newDevices", list);
                cloud.push(ccu.get("userid").getAsInt(), "NewDevicesPushEvent", msg);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/getOpenNetDevice", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject ccu = hosts.unit(call.get("kzn_ccu_id"));
                if (ccu == null || ccu.get("userid").getAsInt() != call.user.userid) {
                    return CloudServer.error(10108, "No such unit");
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", ccu.has("found") ? ccu.getAsJsonArray("found") : new JsonArray());
                return answer;
            }
        });
    }
}
