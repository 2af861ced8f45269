package com.home.smart.cn;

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
 * looper, and calls to it from the tests' side.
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
}
