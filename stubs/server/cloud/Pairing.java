/*
 * Part of the cloud stand-in (see CloudServer): the central control unit (kzn CCU) a user binds by
 * scanning its QR code, one user per unit; kzn/openNet lets the unit take in new sub-devices, and
 * one that it found is handed in at /standin/kzn/found?ccu=KZN_CCU_ID&type=KZN_DEV_TYPE&mac=MAC
 * (refused while its net is not open); kzn/getOpenNetDevice lists those found. And the accounts a
 * user has at the device makers' clouds (user/updateThirdAccount: type 1 camera, 2 Tuya).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Pairing {

    private final Map<Integer, JsonObject> ccus = new LinkedHashMap<Integer, JsonObject>();
    private final Map<String, String> thirdAccounts = new ConcurrentHashMap<String, String>();

    Pairing(final CloudServer cloud) {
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
        cloud.signedIn("/api/kzn/bindCcu", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String code = call.get("devQRCode");
                if (code == null || code.isEmpty()) {
                    return CloudServer.error(10106, "QR code missing");
                }
                synchronized (ccus) {
                    for (JsonObject ccu : ccus.values()) {
                        if (code.equals(ccu.get("dev_qrcode").getAsString())) {
                            return CloudServer.error(10107, "This unit is already bound");
                        }
                    }
                    JsonObject ccu = new JsonObject();
                    int id = cloud.nextId();
                    ccu.addProperty("ccu_id", id);
                    ccu.addProperty("userid", call.user.userid);
                    ccu.addProperty("kzn_ccu_id", code);
                    ccu.addProperty("kzn_device_id", code);
                    ccu.addProperty("kzn_product_id", "");
                    ccu.addProperty("dev_qrcode", code);
                    ccus.put(id, ccu);
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/openNet", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject ccu = unit(call.get("kzn_ccu_id"));
                if (ccu == null || ccu.get("userid").getAsInt() != call.user.userid) {
                    return CloudServer.error(10108, "No such unit");
                }
                ccu.addProperty("open_net", true);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/kzn/found", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject ccu = unit(call.get("ccu"));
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
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/getOpenNetDevice", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject ccu = unit(call.get("kzn_ccu_id"));
                if (ccu == null || ccu.get("userid").getAsInt() != call.user.userid) {
                    return CloudServer.error(10108, "No such unit");
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", ccu.has("found") ? ccu.getAsJsonArray("found") : new JsonArray());
                return answer;
            }
        });
        cloud.signedIn("/api/kzn/findAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                synchronized (ccus) {
                    for (JsonObject ccu : CloudServer.owned(ccus, call.user)) {
                        rsp.add(ccu);
                    }
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
    }

    private JsonObject unit(String kznCcuId) {
        synchronized (ccus) {
            for (JsonObject ccu : ccus.values()) {
                if (ccu.get("kzn_ccu_id").getAsString().equals(kznCcuId)) {
                    return ccu;
                }
            }
        }
        return null;
    }
}
