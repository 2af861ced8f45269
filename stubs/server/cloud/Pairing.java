/*
 * Part of the cloud stand-in (see CloudServer): the central control unit (kzn CCU) a user binds by
 * scanning its QR code, one user per unit.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Pairing {

    private final Map<Integer, JsonObject> ccus = new LinkedHashMap<Integer, JsonObject>();

    Pairing(final CloudServer cloud) {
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
}
