/*
 * Part of the cloud stand-in (see CloudServer): the central control hosts ("kzn" CCUs) and whom they
 * are bound to. A host is known to the cloud before anyone binds it: it is handed in, as the factory
 * registers it, at /standin/kzn/host?dev_qrcode=QR&kzn_ccu_id=ID&kzn_device_id=NAME&kzn_product_id=P.
 * A user binds it by its QR code (/api/kzn/bindCcu), lists (/api/kzn/findAll) and unbinds it
 * (/api/kzn/unbindCcu). Its link state is what it last reported, handed in at
 * /standin/kzn/state?kzn_ccu_id=ID&state=CLIENT_WORKING (or any other state), pushed to the owner's
 * app as CcuStateChangedPushEvent; unknown until then.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Hosts {

    /** dev_qrcode -> the host (ccu_id, kzn_ccu_id, kzn_device_id, kzn_product_id, dev_qrcode, userid). */
    private final Map<String, JsonObject> hosts = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> states = new HashMap<String, String>();

    Hosts(final CloudServer cloud) {
        cloud.route("/standin/kzn/host", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject host = new JsonObject();
                host.addProperty("ccu_id", cloud.nextId());
                for (String name : new String[]{"kzn_ccu_id", "kzn_device_id", "kzn_product_id", "dev_qrcode"}) {
                    host.addProperty(name, call.get(name) == null ? "" : call.get(name));
                }
                host.addProperty("userid", 0);
                hosts.put(call.get("dev_qrcode"), host);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/kzn/state", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                states.put(call.get("kzn_ccu_id"), call.get("state"));
                JsonObject host = unit(call.get("kzn_ccu_id"));
                if (host != null && host.get("userid").getAsInt() != 0) {
                    JsonObject msg = new JsonObject();
                    msg.addProperty("kzn_ccu_id", call.get("kzn_ccu_id"));
                    msg.addProperty("state", call.get("state"));
                    cloud.push(host.get("userid").getAsInt(), "CcuStateChangedPushEvent", msg);
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/bindCcu", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject host = hosts.get(call.get("devQRCode"));
                if (host == null) {
                    return CloudServer.error(10106, "No such host");
                }
                if (host.get("userid").getAsInt() != 0) {
                    return CloudServer.error(10107, "The host is already bound");
                }
                host.addProperty("userid", call.user.userid);
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/kzn/findAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                for (JsonObject host : hosts.values()) {
                    if (host.get("userid").getAsInt() == call.user.userid) {
                        rsp.add(host);
                    }
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.signedIn("/api/kzn/state", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject host = mine(call);
                if (host == null) {
                    return CloudServer.error(10108, "No such host of yours");
                }
                String state = states.get(host.get("kzn_ccu_id").getAsString());
                JsonObject answer = CloudServer.ok();
                answer.addProperty("state", state == null ? "UNKNOWN" : state);
                return answer;
            }
        });
        cloud.signedIn("/api/kzn/unbindCcu", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject host = mine(call);
                if (host == null) {
                    return CloudServer.error(10108, "No such host of yours");
                }
                host.addProperty("userid", 0);
                return CloudServer.ok();
            }
        });
    }

    /** The caller's host named by kzn_ccu_id, or null. */
    private JsonObject mine(CloudServer.Call call) {
        JsonObject host = unit(call.get("kzn_ccu_id"));
        return host != null && host.get("userid").getAsInt() == call.user.userid ? host : null;
    }

    /** The host of that kzn_ccu_id, or null. */
    JsonObject unit(String kznCcuId) {
        for (JsonObject host : hosts.values()) {
            if (host.get("kzn_ccu_id").getAsString().equals(kznCcuId)) {
                return host;
            }
        }
        return null;
    }
}
