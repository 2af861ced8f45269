/*
 * Part of the cloud stand-in (see CloudServer): the main screen's TCP link bound to its user, and the
 * Mine tab's account calls. /api/gatewayW/bind keeps which user a TCP client id (handed out by the TCP
 * stand-in, stubs/server/tcp) belongs to (cloud.links, where CloudServer.push sends);
 * /standin/gatewayW/bound?client_id=ID answers that user's id.
 * The caller's password (/api/user/editPwd) and head picture (/api/user/upload, its file name kept;
 * /standin/user/picture?phone=PHONE answers it). The app's releases: /api/appVersion/get lists them,
 * newest first; a release is handed in at
 * /standin/appVersion/publish?app_version=N&version_number=NAME&version_desc=LINE:LINE&link=APK_URL.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Mine {

    /** phone -> the file name of the head picture uploaded last. */
    private final Map<String, String> pictures = new HashMap<String, String>();
    private final List<JsonObject> releases = new ArrayList<JsonObject>();

    Mine(final CloudServer cloud) {
        cloud.signedIn("/api/gatewayW/bind", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String id = call.get("client_id");
                if (id == null || id.isEmpty()) {
                    return CloudServer.error(40001, "client_id missing");
                }
                cloud.links.put(id, call.user.userid);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/gatewayW/bound", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                Integer userid = cloud.links.get(call.get("client_id"));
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
    
        cloud.route("/api/user/upload", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                CloudServer.User user = cloud.user(call.get("token"));
                if (user == null) {
                    return CloudServer.error(10000, "Please sign in again");
                }
                String file = call.get("file");
                if (file == null || file.isEmpty()) {
                    return CloudServer.error(40004, "File missing");
                }
                pictures.put(user.phone, file);
                return CloudServer.ok();
            }
        });
        cloud.route("/standin/user/picture", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject answer = CloudServer.ok();
                answer.addProperty("rsp", pictures.get(call.get("phone")));
                return answer;
            }
        });
        cloud.route("/api/appVersion/get", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                if (releases.isEmpty()) {
                    return CloudServer.error(40005, "No release");
                }
                JsonArray rsp = new JsonArray();
                for (JsonObject release : releases) {
                    rsp.add(release);
                }
                JsonObject answer = CloudServer.ok();
                answer.add("rsp", rsp);
                return answer;
            }
        });
        cloud.route("/standin/appVersion/publish", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject release = new JsonObject();
                release.addProperty("app_version", call.getInt("app_version"));
                for (String name : new String[]{"version_number", "version_desc", "link"}) {
                    release.addProperty(name, call.get(name) == null ? "" : call.get(name));
                }
                releases.add(0, release);
                return CloudServer.ok();
            }
        });
    }
}
