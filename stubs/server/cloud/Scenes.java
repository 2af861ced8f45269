/*
 * Part of the cloud stand-in (see CloudServer): the caller's scenes. A manual scene is a list of
 * device actions ({index, devid, devOpt:{action, actionArg}}); an automation ("house keeper") has a
 * first_action too, its condition ({devid, devOpt}). Every user has the four default scenes (home,
 * leave, get up, sleep, default_scene_id 1..4), listed with scene_id 0 until one is saved for them.
 * Running a scene applies its actions to the device rows: doSwitch sets is_status, MotorOpt sets
 * opt (and is_status 1 for OPEN, 0 for CLOSE, and a curtain's switchStatus and motorPos), and an automation bound to a scene (bind_scene_id)
 * runs that scene too. /api/scene/optByDev runs the automations whose condition is that device
 * with that opt (a panel's key pressed).
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Scenes {

    private static final String[] DEFAULTS = {"回家", "离家", "起床", "休息"};

    private final CloudServer cloud;
    final Map<Integer, JsonObject> scenes = new LinkedHashMap<Integer, JsonObject>();

    Scenes(final CloudServer cloud) {
        this.cloud = cloud;
        cloud.signedIn("/api/dev/findAllGroupSeries", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String series = call.get("device_series");
                JsonArray rsp = new JsonArray();
                for (JsonObject device : CloudServer.owned(cloud.devices, call.user)) {
                    if (series == null || ("," + series + ",").contains("," + device.get("device_series").getAsString() + ",")) {
                        rsp.add(device);
                    }
                }
                return answer(rsp);
            }
        });
        cloud.signedIn("/api/scene/findAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                if ("1".equals(call.get("need_default"))) {
                    for (int i = 1; i <= DEFAULTS.length; i++) {
                        JsonObject saved = byDefault(call.user, i);
                        JsonObject row = new JsonObject();
                        row.addProperty("scene_id", saved == null ? 0 : saved.get("scene_id").getAsInt());
                        row.addProperty("scene_name", saved == null ? DEFAULTS[i - 1] : saved.get("scene_name").getAsString());
                        row.addProperty("icon_id", i);
                        row.addProperty("default_scene_id", i);
                        rsp.add(row);
                    }
                }
                for (JsonObject scene : CloudServer.owned(scenes, call.user)) {
                    if (!scene.has("first_action") && scene.get("default_scene_id").getAsInt() == 0) {
                        rsp.add(head(scene));
                    }
                }
                return answer(rsp);
            }
        });
        cloud.signedIn("/api/scene/houseKeeperFindAll", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonArray rsp = new JsonArray();
                for (JsonObject scene : CloudServer.owned(scenes, call.user)) {
                    if (scene.has("first_action")) {
                        JsonObject row = head(scene);
                        row.addProperty("bind_scene_id", scene.get("bind_scene_id").getAsInt());
                        row.addProperty("bind_default_scene_id", scene.get("bind_default_scene_id").getAsInt());
                        JsonObject bound = scenes.get(scene.get("bind_scene_id").getAsInt());
                        row.addProperty("bind_scene_name", bound == null ? "" : bound.get("scene_name").getAsString());
                        JsonObject first = scene.getAsJsonObject("first_action");
                        row.add("first_action", first.has("devid") ? action(first) : new JsonObject());
                        row.add("actions", actions(scene));
                        rsp.add(row);
                    }
                }
                return answer(rsp);
            }
        });
        cloud.signedIn("/api/scene/find", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject scene = CloudServer.owned(scenes, call.user, call.getInt("scene_id"));
                return scene == null ? CloudServer.error(30001, "No such scene") : answer(actions(scene));
            }
        });
        cloud.signedIn("/api/scene/add", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject scene = call.json.deepCopy();
                String name = call.get("scene_name");
                if (name == null || name.trim().isEmpty()) {
                    return CloudServer.error(30002, "Scene name missing");
                }
                if (!scene.has("actions") || scene.getAsJsonArray("actions").size() == 0) {
                    return CloudServer.error(30003, "A scene needs an action");
                }
                int id = cloud.nextId();
                scene.addProperty("scene_id", id);
                scene.addProperty("userid", call.user.userid);
                scene.addProperty("icon_id", call.getInt("icon_id"));
                scene.addProperty("default_scene_id", call.getInt("default_scene_id"));
                scene.addProperty("bind_scene_id", call.getInt("bind_scene_id"));
                scene.addProperty("bind_default_scene_id", call.getInt("bind_default_scene_id"));
                scene.addProperty("is_open", 1);
                scenes.put(id, scene);
                JsonObject answer = CloudServer.ok();
                answer.addProperty("scene_id", id);
                return answer;
            }
        });
        cloud.signedIn("/api/scene/edit", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject scene = CloudServer.owned(scenes, call.user, call.getInt("scene_id"));
                if (scene == null) {
                    return CloudServer.error(30001, "No such scene");
                }
                for (Map.Entry<String, JsonElement> field : call.json.entrySet()) {
                    scene.add(field.getKey(), field.getValue());
                }
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/scene/delete", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject scene = CloudServer.owned(scenes, call.user, call.getInt("scene_id"));
                if (scene == null) {
                    return CloudServer.error(30001, "No such scene");
                }
                scenes.remove(call.getInt("scene_id"));
                return CloudServer.ok();
            }
        });
        cloud.signedIn("/api/scene/opt", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject scene = CloudServer.owned(scenes, call.user, call.getInt("scene_id"));
                return scene == null ? CloudServer.error(30001, "No such scene") : run(scene);
            }
        });
        cloud.signedIn("/api/scene/optByName", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                String words = String.valueOf(call.get("scene_keywords"));
                for (JsonObject scene : CloudServer.owned(scenes, call.user)) {
                    if (words.contains(scene.get("scene_name").getAsString())) {
                        return run(scene);
                    }
                }
                return CloudServer.error(30001, "No such scene");
            }
        });
        cloud.signedIn("/api/scene/optByDev", new CloudServer.Route() {
            public JsonObject handle(CloudServer.Call call) {
                JsonObject answer = CloudServer.error(30001, "No such scene");
                for (JsonObject scene : CloudServer.owned(scenes, call.user)) {
                    JsonObject first = scene.getAsJsonObject("first_action");
                    if (first != null && first.has("devid") && first.get("devid").getAsInt() == call.getInt("devid")
                            && String.valueOf(call.get("opt")).equals(arg(first.getAsJsonObject("devOpt"), "opt"))
                            && scene.get("is_open").getAsInt() == 1) {
                        answer = run(scene);
                    }
                }
                return answer;
            }
        });
    }

    /** Runs a scene: its actions set the device rows; none is left for the app to do. */
    JsonObject run(JsonObject scene) {
        for (JsonElement element : scene.getAsJsonArray("actions")) {
            apply(element.getAsJsonObject().get("devid").getAsInt(), element.getAsJsonObject().getAsJsonObject("devOpt"));
        }
        JsonObject bound = scene.has("bind_scene_id") ? scenes.get(scene.get("bind_scene_id").getAsInt()) : null;
        if (bound != null && bound != scene) { // a panel's automation runs the scene bound to its key
            run(bound);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("needAppOpt", new JsonArray());
        return answer;
    }

    /** An action ({action, actionArg}) done by a device: doSwitch sets is_status, MotorOpt opt. */
    void apply(int devid, JsonObject devOpt) {
        JsonObject device = cloud.devices.get(devid);
        if (device == null) {
            return;
        }
        String opt = arg(devOpt, "opt");
        if ("doSwitch".equals(devOpt.get("action").getAsString())) {
            cloud.switched(device, Integer.parseInt(arg(devOpt, "is_status")));
        } else if (opt != null) {
            device.addProperty("opt", opt);
            cloud.motor(device, opt, 0);
        }
    }

    private JsonObject byDefault(CloudServer.User user, int defaultId) {
        for (JsonObject scene : CloudServer.owned(scenes, user)) {
            if (!scene.has("first_action") && scene.get("default_scene_id").getAsInt() == defaultId) {
                return scene;
            }
        }
        return null;
    }

    private static JsonObject head(JsonObject scene) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"scene_id", "scene_name", "icon_id", "default_scene_id", "is_open"}) {
            row.add(name, scene.get(name));
        }
        return row;
    }

    /** A scene's actions as its rows read: the device's id, series, type, name, the opt and its word. */
    private JsonArray actions(JsonObject scene) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : scene.getAsJsonArray("actions")) {
            rows.add(action(element.getAsJsonObject()));
        }
        return rows;
    }

    private JsonObject action(JsonObject action) {
        JsonObject devOpt = action.getAsJsonObject("devOpt");
        JsonObject device = cloud.devices.get(action.get("devid").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("dev_id", action.get("devid").getAsInt());
        row.addProperty("device_series", device == null ? 0 : device.get("device_series").getAsInt());
        row.addProperty("device_type", device == null ? "" : device.get("device_type").getAsString());
        row.addProperty("device_name", device == null ? "" : device.get("device_name").getAsString());
        row.add("dev_opt", devOpt);
        String opt = arg(devOpt, "opt") != null ? arg(devOpt, "opt") : arg(devOpt, "is_status");
        row.addProperty("status", "CLOSE".equals(opt) || "0".equals(opt) ? "关" : "STOP".equals(opt) ? "暂停" : "开");
        return row;
    }

    static String arg(JsonObject devOpt, String name) {
        JsonElement value = devOpt.getAsJsonObject("actionArg").get(name);
        return value == null ? null : value.getAsString();
    }

    private static JsonObject answer(JsonArray rsp) {
        JsonObject answer = CloudServer.ok();
        answer.add("rsp", rsp);
        return answer;
    }
}
