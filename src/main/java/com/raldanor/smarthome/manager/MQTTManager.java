package com.raldanor.smarthome.manager;

import android.content.Context;
import android.text.TextUtils;

import com.raldanor.smarthome.callback.Callback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.ActionListener;
import com.raldanor.smarthome.mqtt.Connection;
import com.raldanor.smarthome.mqtt.LogTraceHandler;
import com.raldanor.smarthome.mqtt.MqttCallbackHandler;
import com.raldanor.smarthome.mqtt.internal.ConnectionRegistry;
import com.raldanor.smarthome.mqtt.model.Head;
import com.raldanor.smarthome.mqtt.model.Request;
import com.raldanor.smarthome.mqtt.model.Subscription;
import com.raldanor.smarthome.mqtt.protocol.ApiErrorCodes;
import com.raldanor.smarthome.mqtt.protocol.ApiErrorMessages;
import com.raldanor.smarthome.utils.ACache;
import com.raldanor.smarthome.utils.GsonUtil;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Owns the SDK's one MQTT connection. Requests go out as {"head":..,"body":..} on
 * uoa/server/{clientId}; replies come back on uoa/client/{clientId}, where Connection matches
 * them to the waiting request by head.method and head.ts and answers its callback.
 */
public class MQTTManager {
    /** Broker address; the system properties below override it (tests and the start point it at standin.address). */
    private static final String DEFAULT_HOST = "mqtt.smarthome.example";
    private static final int DEFAULT_PORT = 1883;
    public static final String PROPERTY_HOST = "smarthome.mqtt.host";
    public static final String PROPERTY_PORT = "smarthome.mqtt.port";
    public static final String PROPERTY_SSL = "smarthome.mqtt.ssl";

    private static final String HANDLE = "uoa";
    private static final int QOS = 1;
    /** Code of every failure found on this side, before a reply could come. */
    private static final int LOCAL_ERROR = -1;

    /**
     * volatile, so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile MQTTManager instance;
    private Context context;
    private Connection connection;
    /**
     * Set by connect from the cache; the same id names both topics.
     */
    private String clientId;
    private String account;

    private MQTTManager() {
    }

    public static MQTTManager getInstance() {
        if (instance == null) {
            synchronized (MQTTManager.class) {
                if (instance == null) {
                    instance = new MQTTManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    void init(Context context) {
        // Keeps only the application context, so the singleton holds no Activity. init must run
        // before connect and send, which read it.
        this.context = context.getApplicationContext();
    }

    String getAccount() {
        return account;
    }

    void setAccount(String account) {
        this.account = account;
    }

    /**
     * Connects to the broker; the response topic is subscribed by ActionListener once connected.
     * A clean session is not asked for, so the broker keeps that subscription over the
     * reconnects MqttCallbackHandler makes.
     */
    void connect(boolean debug, final UCallback callback) {
        String host = System.getProperty(PROPERTY_HOST, DEFAULT_HOST);
        // A non-numeric port property throws NumberFormatException here, before any connection is
        // made.
        int port = Integer.parseInt(System.getProperty(PROPERTY_PORT, String.valueOf(DEFAULT_PORT)));
        boolean ssl = Boolean.parseBoolean(System.getProperty(PROPERTY_SSL, "false"));
        clientId = loadClientId();
        // A new Connection on every call. It is registered and given its response subscription
        // before connect, so ActionListener finds them once connected.
        connection = Connection.create(HANDLE, clientId, host, port, context, ssl);
        ConnectionRegistry.getInstance(context).addConnection(connection);
        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(new Subscription("uoa/client/" + clientId, QOS));
        connection.restoreSubscriptions(subscriptions);

        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(false);
        // The client pings the broker every 30 s when otherwise idle.
        options.setKeepAliveInterval(30);
        connection.setConnectOptions(options);
        MqttAndroidClient client = connection.getClient();
        client.setCallback(new MqttCallbackHandler(context, HANDLE));
        client.setTraceCallback(new LogTraceHandler());
        // Paho trace output only in debug.
        client.setTraceEnabled(debug);
        // Marked CONNECTING before the call; the listener or the catch below moves it on.
        connection.updateConnectionStatus(Connection.ConnectionStatus.CONNECTING);
        final ActionListener listener = new ActionListener(context, ActionListener.Action.CONNECT, connection);
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // ActionListener goes first, so its connected handling is done before the
                    // caller hears of success and starts sending.
                    listener.onSuccess(token);
                    callback.onSuccess(0, clientId);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    listener.onFailure(token, exception);
                    callback.onFailure(LOCAL_ERROR, String.valueOf(exception));
                }
            });
        } catch (MqttException e) {
            connection.updateConnectionStatus(Connection.ConnectionStatus.ERROR);
            callback.onFailure(e.getReasonCode(), e.getMessage());
        }
    }

    /**
     * A client id kept across runs, so the broker's session (and subscription) is found again.
     */
    private String loadClientId() {
        ACache cache = ACache.get(context);
        String id = cache.getAsString("client_id");
        if (TextUtils.isEmpty(id)) {
            // "uoa_" plus 16 of the 32 hex digits of a random UUID makes 20 characters, e.g.
            // uoa_3f2a9c1b7e4d0a86.
            id = "uoa_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            // Stored at once, so later runs reuse the same id.
            cache.put("client_id", id);
        }
        return id;
    }

    /**
     * Sends one request; the callback (UCallback or DeviceCallback) is answered by Connection when
     * the reply comes. Requests that need a session fail with ERROR_LOGIN_REQUIRED before
     * UserManager.loginSDK has stored one.
     */
    void send(String method, boolean needsSession, Object body, final Callback callback) {
        // Checked first, so without a connection nothing is queued or published.
        if (connection == null || !connection.isConnected()) {
            callback.onFailure(LOCAL_ERROR, "MQTT未连接");
            return;
        }
        String session = null;
        if (needsSession) {
            // The session is read on every send, so a new login applies to the next request.
            session = ACache.get(context).getAsString("session");
            if (TextUtils.isEmpty(session)) {
                callback.onFailure(ApiErrorCodes.ERROR_LOGIN_REQUIRED,
                        ApiErrorMessages.getInstance().getMessage(ApiErrorCodes.ERROR_LOGIN_REQUIRED));
                return;
            }
        }
        // The head carries the method and the session, and Connection matches the reply by it.
        final Request<Object, Callback> request = new Request<>(new Head(method, session), body, callback);
        // LinkedHashMap keeps "head" before "body" in the JSON.
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("head", request.getHead());
        message.put("body", body);
        String json = GsonUtil.toJson(message);
        String topic = "uoa/server/" + clientId;
        final ActionListener listener = new ActionListener(context, ActionListener.Action.PUBLISH, connection, json, topic);
        // Added before publishing, so even an immediate reply finds it.
        connection.addRequest(request);
        try {
            // QoS 1 and not retained, so the broker does not hand this request to later
            // subscribers.
            connection.getClient().publish(topic, json.getBytes(Charset.forName("utf-8")), QOS, false, null,
                    new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken token) {
                            listener.onSuccess(token);
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable exception) {
                            listener.onFailure(token, exception);
                            // A request that never went out is removed, so no reply is awaited and
                            // the callback gets only this failure.
                            connection.removeRequest(request);
                            callback.onFailure(LOCAL_ERROR, String.valueOf(exception));
                        }
                    });
        } catch (MqttException e) {
            // As with a failed publish, the request is removed before the callback hears of the
            // failure.
            connection.removeRequest(request);
            callback.onFailure(e.getReasonCode(), e.getMessage());
        }
    }
}
