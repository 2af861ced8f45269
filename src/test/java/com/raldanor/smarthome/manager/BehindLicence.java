package com.raldanor.smarthome.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.home.smart.cn.Cloud;
import com.home.smart.cn.utils.BaseUitls;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.model.device.Device;
import com.raldanor.smarthome.utils.ACache;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests begin behind the gateway SDK's licence check (there is no AUTHORIZED_KEY, and the check
 * stays): this puts the SDK in the state that a licensed UOAManager.init and UserManager.loginSDK
 * would leave. It connects to the broker through MQTTManager.connect, keeps the session where
 * Connection.handleMessage keeps a 100A reply's, and saves what LoginActivity.initYM saves for the
 * account's gateways. Robolectric binds no service by itself, so it does Android's part
 * first: the manifest's MqttService answers MqttAndroidClient's bindService.
 */
public final class BehindLicence {

    /**
     * One service at a time for the process; kept so the next sign-in can destroy it.
     */
    private static MqttService service;
    /**
     * Never reset, so client ids run uoa_test1, uoa_test2 and so on across the whole run.
     */
    private static int signIns;

    /** The account is the one the session names; the gateway stand-in keeps its state under it. */
    public static void signIn(String account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (service != null) {
            // The previous test's client leaves the broker.
            service.onDestroy();
        }
        service = Robolectric.buildService(MqttService.class).create().get();
        // Must be registered before connect, when MqttAndroidClient binds; the shadow then hands
        // over this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent()));
        // ACache is one for the process: each sign-in is a fresh install with its own client id, so
        // no earlier client shares its handle.
        ACache.get(app).put("client_id", "uoa_test" + (++signIns));
        MQTTManager manager = MQTTManager.getInstance();
        manager.init(app);
        manager.setAccount(account);
        // An array lets the callback set it; null until either callback runs, and a failure reads
        // as code and message.
        final String[] outcome = {null};
        manager.connect(false, new UCallback() {
            public void onSuccess(int code, String clientId) {
                outcome[0] = "connected";
            }

            public void onFailure(int code, String message) {
                outcome[0] = code + " " + message;
            }
        });
        Cloud.await(new Callable<Boolean>() {
            public Boolean call() {
                return outcome[0] != null;
            }
        });
        assertEquals("connected", outcome[0]);
        ACache.get(app).put("session", account);
        BaseUitls.saveString(app, "YM_SESSION", account);
        // What LoginActivity.initYM saves for the account's gateways: none "仆", else "主" and the first one's status.
        Answer answer = new Answer();
        GatewayManager.getGatewayList(answer);
        JsonArray gateways = JsonParser.parseString(answer.await().data).getAsJsonObject().getAsJsonArray("gateways");
        BaseUitls.saveString(app, "YONGMIN", gateways.size() == 0 ? "仆" : "主");
        // With no gateways, offline is not written, so a value from an earlier sign-in stays.
        if (gateways.size() > 0) {
            BaseUitls.saveString(app, "offline", gateways.get(0).getAsJsonObject().get("status").getAsString());
        }
    }

    /** The answer of one SDK call, awaited. */
    public static final class Answer implements UCallback, DeviceCallback {
        public Integer code;
        public String data;
        public List<Device> devices;

        public void onSuccess(int code, String data) {
            this.data = data;
            // code is set last: await watches it, so data is already there when it returns.
            this.code = code;
        }

        public void onSuccess(int code, List<Device> devices) {
            this.devices = devices;
            this.code = code;
        }

        public void onFailure(int code, String message) {
            this.data = message;
            this.code = code;
        }

        /**
         * Returns on the first callback; an Answer is for one call, since a later answer just
         * overwrites the fields.
         */
        public Answer await() throws Exception {
            Cloud.await(new Callable<Boolean>() {
                public Boolean call() {
                    return code != null;
                }
            });
            return this;
        }
    }
}
