/*
 * Part of the cloud stand-in (see CloudServer): the main screen's TCP link bound to its user, and the
 * Mine tab's account calls. /api/gatewayW/bind keeps which user a TCP client id (handed out by the TCP
 * stand-in, stubs/server/tcp) belongs to; /standin/gatewayW/bound?client_id=ID answers that user's id.
 */
package cloud;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class Mine {

    /** TCP client id -> the userid it is bound to. */
    private final Map<String, Integer> links = new HashMap<String, Integer>();

    Mine(final CloudServer cloud) {
        cloud.signedIn("/api/gatewayW/bind", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String id = call.get("client_id");
                if (id == null || id.isEmpty()) {
                    return CloudServer.error(40001, "client_id missing");
                }
                links.put(id, call.user.userid);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/gatewayW/bound", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Integer userid = links.get(call.get("client_id"));
                if (userid == null) {
                    return CloudServer.error(40002, "Not bound");
                }
                JsonObject answer = CloudServer.ok();
                answer.addProperty("rsp", userid);
                return answer;
            }
        });
        cloud.signedIn("/api/user/editPwd", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String password = call.get("password");
                if (!call.user.password.equals(call.get("oldpassword"))) {
                    return CloudServer.error(40003, "Wrong old password");
                }
                if (password == null || password.isEmpty()) {
                    return CloudServer.error(10006, "Password missing");
                }
                call.user.password = password;
                return CloudServer.ok();
            }
        });
    }
}
