package com.home.smart.cn;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.smart.cn.utils.BaseUitls;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import cloud.CloudServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;

/**
 * The cloud stand-in for the tests, started once, and a wait for answers that come back on the main
 * looper, and calls to it from the tests' side; a phone-sized layout and a text view's text for the screens.
 */
public final class Cloud {

    private static CloudServer server;
    private static camera.CameraServer camera;

    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            server = new CloudServer().start(8084, 8087);
        }
        return server;
    }

    /** The camera service and cameras stand-in, started once. */
    public static synchronized camera.CameraServer camera() throws IOException {
        if (camera == null) {
            camera = new camera.CameraServer().start();
        }
        return camera;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Registers a user on the stand-in and signs in; the token and user id are kept where the app reads them. */
    public static String signIn(String phone) throws Exception {
        CloudServer cloud = server();
        call(null, "/api/user/sendSms", "{\"phone\":\"" + phone + "\"}");
        call(null, "/api/user/register", "{\"phone\":\"" + phone + "\",\"password\":\"pw\",\"code\":\""
                + cloud.smsCode(phone) + "\"}");
        JsonObject answer = call(null, "/oauth/access_token", "{\"username\":\"" + phone + "\",\"password\":\"pw\"}");
        String token = answer.get("access_token").getAsString();
        BaseUitls.saveString(RuntimeEnvironment.getApplication(), "access_token", token);
        BaseUitls.saveString(RuntimeEnvironment.getApplication(), "userid", answer.get("userid").getAsString());
        return token;
    }

    /** Posts JSON to the stand-in as the user of the token (none: unsigned). */
    public static JsonObject call(String token, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(url(path))
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        return send(token == null ? request : request.header("Authorization", "Bearer " + token));
    }

    /** A GET on the stand-in, e.g. its /standin/ endpoints that hand in what a device does. */
    public static JsonObject get(String path) throws Exception {
        return send(new Request.Builder().url(url(path)));
    }

    /** A GET on the gateway stand-in's hand-ins, e.g. /standin/gateway/found. */
    public static JsonObject gateway(String path) throws Exception {
        return send(new Request.Builder().url("http://" + gateway.GatewayServer.ADDRESS + ":"
                + gateway.GatewayServer.HTTP_PORT + path));
    }

    private static String url(String path) {
        return "http://api.smarthome.example:8084" + path;
    }

    private static JsonObject send(Request.Builder request) throws Exception {
        okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute();
        try {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } finally {
            response.close();
        }
    }

    /** Measures and lays the view out on a 1080 x 1920 screen, so that its lists make their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** On a select-room screen with its room list open: picks the account's one added room, names the
     *  device and confirms the bind. */
    public static void confirmInRoom(Activity room, String name) throws Exception {
        final ListView rooms = room.findViewById(R.id.lv_bus_type);
        await(() -> rooms.getAdapter().getCount() == 1);
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.ll_left_main).performClick();
        ((TextView) room.findViewById(R.id.m_input_edit)).setText(name);
        room.findViewById(R.id.btn_bind_sure).performClick();
    }

    /** Binds the device as confirmInRoom does; the device as the cloud then lists it in that room. */
    public static JsonObject bindInRoom(String token, Activity room, String name) throws Exception {
        confirmInRoom(room, name);
        final String roomId = "{\"room_id\":" + call(token, "/api/room/findAll", "{}").getAsJsonArray("rsp").get(1)
                .getAsJsonObject().get("room_id") + "}";
        await(() -> call(token, "/api/room/devices", roomId).getAsJsonArray("rsp").size() == 1);
        return call(token, "/api/room/devices", roomId).getAsJsonArray("rsp").get(0).getAsJsonObject();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
