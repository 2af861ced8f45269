/*
 * Wraps one Paho MQTT Android client together with its broker address, status, subscriptions, log
 * lines and the requests still waiting for a reply. Outgoing requests are queued with addRequest;
 * handleMessage later takes each incoming message apart into a JSON head and body and pairs it
 * with the queued requests whose head has the same method and ts. A paired request gets a success
 * or a failure on its callback, or a force-offline broadcast, and is then dropped from the queue.
 * For the device-list, device-group and record methods, the body is first turned into typed Device
 * objects or a RecordGroup. Status changes reach the registered PropertyChangeListeners through
 * updateConnectionStatus.
 */
package com.raldanor.smarthome.mqtt;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.raldanor.smarthome.R;
import com.raldanor.smarthome.callback.Callback;
import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.mapping.DeviceTypeResolver;
import com.raldanor.smarthome.mqtt.protocol.StatusMessages;
import com.raldanor.smarthome.mqtt.internal.PersistenceException;
import com.raldanor.smarthome.mqtt.internal.SubscriptionPersistence;
import com.raldanor.smarthome.mqtt.model.DeviceGroup;
import com.raldanor.smarthome.mqtt.model.Head;
import com.raldanor.smarthome.mqtt.model.ReceivedMessage;
import com.raldanor.smarthome.mqtt.model.Request;
import com.raldanor.smarthome.mqtt.model.Subscription;
import com.raldanor.smarthome.mqtt.model.device.Device;
import com.raldanor.smarthome.mqtt.model.device.DeviceRecord;
import com.raldanor.smarthome.mqtt.model.device.Group;
import com.raldanor.smarthome.mqtt.model.device.RecordGroup;
import com.raldanor.smarthome.mqtt.model.device.Records;
import com.raldanor.smarthome.mqtt.model.device.StatusAlert;
import com.raldanor.smarthome.mqtt.model.device.StatusClassHelper;
import com.raldanor.smarthome.mqtt.model.device.StatusColorLamp;
import com.raldanor.smarthome.mqtt.model.device.StatusLevel;
import com.raldanor.smarthome.mqtt.model.device.StatusMDOnOff;
import com.raldanor.smarthome.mqtt.model.device.StatusMusic;
import com.raldanor.smarthome.mqtt.model.device.StatusOnOff;
import com.raldanor.smarthome.mqtt.model.device.StatusSOBOnOff;
import com.raldanor.smarthome.mqtt.model.device.StatusValue;
import com.raldanor.smarthome.utils.ACache;
import com.raldanor.smarthome.utils.GsonUtil;
import com.raldanor.smarthome.utils.JSONUtils;
import com.raldanor.smarthome.utils.MultiTypeJsonParser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one client and its state for a single broker. Equality depends on connectionId alone.
 * Instances are made through create, because the constructor is private.
 */
public class Connection {
    private static final String sampleActivityClassName = "org.eclipse.paho.android.sample.activity.MainActivity";
    /**
     * Listeners that updateConnectionStatus calls, in the order they were added. The same listener
     * added twice is called twice.
     */
    private final ArrayList<PropertyChangeListener> propertyListeners = new ArrayList<>();
    /**
     * Subscriptions keyed by topic string, so a topic appears at most once. addSubscription and
     * removeSubscription check this map before they contact the broker.
     */
    private final Map<String, Subscription> mSubscriptions = new HashMap<>();
    /**
     * This list is handed out as is by getReceivedMessages, so any change a caller makes shows up
     * here.
     */
    private final ArrayList<ReceivedMessage> receivedMessages = new ArrayList<>();
    private final ArrayList<com.raldanor.smarthome.mqtt.internal.InternalCallback> internalCallbacks = new ArrayList<>();

    /**
     * Requests sent but not yet answered. handleMessage removes each entry whose head method and
     * ts both equal those of an incoming message, whatever the outcome for that request.
     */
    private final ArrayList<Request> requests = new ArrayList<>();
    /**
     * 唯一表示该connection的id
     */
    private String connectionId = null;
    private String clientId = null;
    private String host = null;
    private int port = 0;
    /**
     * Starts as NONE, and toString shows it as the unknown status until updateConnectionStatus is
     * first called.
     */
    private ConnectionStatus connectionStatus = ConnectionStatus.NONE;
    private MqttConnectOptions connectOptions;
    /**
     * Created in the constructor before the first appendLog call. appendLog would fail on a null
     * list.
     */
    private ArrayList<String> logMessages = null;
    private MqttAndroidClient mqttClient = null;
    /**
     * Set by create to the application context, not the caller's context, so this object holds no
     * reference to the caller's own context.
     */
    private Context appContext = null;
    private boolean sslEnabled = true;
    /**
     * Holds -1 until setLastUpdateTime is called. A caller can therefore treat a negative value as
     * never updated.
     */
    private long lastUpdateTime = -1L;

    /**
     * Stores the values as given and then writes the creation line to the log. appContext and
     * logMessages are both assigned before appendLog runs, and appendLog needs both of them.
     */
    private Connection(String connectionId, String clientId, String host, int port, Context context, MqttAndroidClient mqttAndroidClient,
                       boolean sslEnabled) {

        this.connectionId = connectionId;
        this.clientId = clientId;
        this.host = host;
        this.port = port;
        appContext = context;
        this.mqttClient = mqttAndroidClient;
        this.sslEnabled = sslEnabled;
        logMessages = new ArrayList<>();
        appendLog("Client: " + clientId + " created");
    }

    /**
     * Builds the MQTT client and the Connection around it. Both of them get the application
     * context. Nothing connects yet: connectOptions stays null until setConnectOptions is called.
     */
    public static Connection create(String connectionId, String clientId, String host, int port, Context context, boolean sslEnabled) {
        String url = sslEnabled ? "ssl://" + host + ":" + port : "tcp://" + host + ":" + port;
        final MqttAndroidClient mqttAndroidClient = new MqttAndroidClient(context.getApplicationContext(), url, clientId);
        final Connection connection = new Connection(connectionId, clientId, host, port, context.getApplicationContext(), mqttAndroidClient, sslEnabled);

        return connection;
    }

    /**
     * Adds one log entry for every call. The formatted time is placed after the message text, not
     * in front of it.
     */
    public void appendLog(String logMessage) {
        Date now = new Date();
        String[] timestampArgs = new String[]{SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT).format(
                now)};
        // The short date and time is passed as the single format argument of the
        // R.string.timestamp resource. The surrounding text comes from that resource.
        String timestamp = appContext.getString(R.string.timestamp, timestampArgs);
        logMessage += timestamp;
        logMessages.add(logMessage);
    }

    public String getConnectionId() {
        return connectionId;
    }

    /**
     * True only for CONNECTED. CONNECTING, DISCONNECTING and every other state give false.
     */
    public boolean isConnected() {
        return connectionStatus == ConnectionStatus.CONNECTED;
    }

    /**
     * Sends an event named connectionStatus with the old and new values, even if they are equal.
     * Listeners run at once on the calling thread, before this method returns.
     */
    public void updateConnectionStatus(ConnectionStatus connectionStatus) {
        ConnectionStatus oldConnectionStatus = this.connectionStatus;
        this.connectionStatus = connectionStatus;
        firePropertyChange(new PropertyChangeEvent(this, "connectionStatus",
                oldConnectionStatus, this.connectionStatus));
    }

    /**
     * Builds the clientId, a newline, the localized text for the current status, a space and the
     * host. For example, client "c1" connected to host h gives "c1", then a line break, then the
     * connected-to text, " " and "h".
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(clientId);
        result.append("\n ");

        // Every ConnectionStatus value has its own case here. A value added to the enum without a
        // case would leave only the blank before the host.
        switch (connectionStatus) {
            case NONE:
                result.append(appContext.getString(R.string.connection_unknown_status));
                break;
            case CONNECTED:
                result.append(appContext.getString(R.string.connection_connected_to));
                break;
            case CONNECTING:
                result.append(appContext.getString(R.string.connection_connecting_to));
                break;
            case DISCONNECTING:
                result.append(appContext.getString(R.string.connection_disconnecting_from));
                break;
            case DISCONNECTED:
                result.append(appContext.getString(R.string.connection_disconnected_from));
                break;
            case ERROR:
                result.append(appContext.getString(R.string.connection_error_connecting_to));
                break;
        }
        result.append(" ");
        result.append(host);
        return result.toString();
    }

    /**
     * Two connections are equal when their connectionIds are equal, even if their clients, hosts
     * or states differ. The connectionId of this instance must not be null, or equals throws.
     */
    @Override
    public boolean equals(Object otherInstance) {
        if (!(otherInstance instanceof Connection)) {
            return false;
        }
        return Connection.this.connectionId
                .equals(((Connection) otherInstance).connectionId);
    }

    public String getClientId() {
        return clientId;
    }

    public String getHost() {
        return host;
    }

    public MqttAndroidClient getClient() {
        return mqttClient;
    }

    public void setConnectOptions(MqttConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public MqttConnectOptions getConnectOptions() {
        return connectOptions;
    }

    /**
     * Listeners are kept for the life of this object, because nothing in this class removes them.
     */
    public void addPropertyListener(PropertyChangeListener listener) {
        propertyListeners.add(listener);
    }

    /**
     * Walks the listener list directly. A listener that adds another listener while being called
     * would make the ArrayList iterator throw ConcurrentModificationException.
     */
    private void firePropertyChange(PropertyChangeEvent event) {
        for (PropertyChangeListener listener : propertyListeners) {
            listener.propertyChange(event);
        }
    }

    public int getPort() {
        return port;
    }

    /**
     * Turns the SSL flag into a number: 1 when SSL is on, 0 when it is off.
     */
    public int getSslMode() {
        return sslEnabled ? 1 : 0;
    }

    /**
     * Stores the value as given, without checking it. getLastUpdateTime returns exactly this
     * value.
     */
    public void setLastUpdateTime(long now) {
        lastUpdateTime = now;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Does nothing if the topic is already in the map, so a second call for the same topic neither
     * subscribes again nor persists again.
     */
    public void addSubscription(Subscription subscription) throws MqttException {
        Logger.d("addNewSubscription() called with: subscription = [" + subscription + "]");
        if (!mSubscriptions.containsKey(subscription.getTopic())) {
            try {
                String[] structuredSubscription = new String[]{subscription.getTopic()};
                // The listener gets the topic as a one-element array and reports the SUBSCRIBE
                // action for this connection when the asynchronous subscribe completes.
                ActionListener callback = new ActionListener(appContext, ActionListener.Action.SUBSCRIBE, this,
                        structuredSubscription);
                // The subscribe request goes out before anything is persisted. If persisting then
                // throws, the request has already been issued, but the topic is not put into the
                // map.
                getClient().subscribe(subscription.getTopic(), subscription.getQos(), null, callback);
                SubscriptionPersistence persistence = new SubscriptionPersistence(appContext);
                // The id returned by persistence is stored on the subscription, so that
                // deleteSubscription in removeSubscription can find the stored row later.
                subscription.setPersistenceId(persistence.persistSubscription(subscription));
                mSubscriptions.put(subscription.getTopic(), subscription);
            } catch (PersistenceException e) {
                // Persistence failures come back to the caller as an MqttException, so callers
                // need to handle only that one checked type.
                throw new MqttException(e);
            }
        }
    }

    /**
     * Does nothing for a topic that is not in the map. If unsubscribe throws, the map entry and
     * the persisted row both stay in place.
     */
    public void removeSubscription(Subscription subscription) throws MqttException {
        if (mSubscriptions.containsKey(subscription.getTopic())) {
            getClient().unsubscribe(subscription.getTopic());
            mSubscriptions.remove(subscription.getTopic());
            SubscriptionPersistence persistence = new SubscriptionPersistence(appContext);
            persistence.deleteSubscription(subscription);
        }
    }

    /**
     * Returns a new list, so changes to it do not touch the map. The order follows HashMap
     * iteration, which is not defined.
     */
    public ArrayList<Subscription> getSubscriptions() {
        ArrayList<Subscription> list = new ArrayList<>();
        list.addAll(mSubscriptions.values());
        return list;
    }

    /**
     * Refills the map only: it sends no subscribe request and writes nothing to persistence. If a
     * topic appears twice in the input, the later entry replaces the earlier one.
     */
    public void restoreSubscriptions(ArrayList<Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            mSubscriptions.put(subscription.getTopic(), subscription);
        }
    }

    /**
     * Adds the callback to the end of internalCallbacks. Nothing in this class removes it again.
     */
    public void addInternalCallback(com.raldanor.smarthome.mqtt.internal.InternalCallback internalCallback) {
        internalCallbacks.add(internalCallback);
    }

    /**
     * The request must already carry a head with a non-null method and ts. handleMessage calls
     * equals on both of them for every queued entry.
     */
    public void addRequest(Request request) {
        requests.add(request);
    }

    /**
     * Removes the first entry equal to the given request, if there is one. This lets a caller drop
     * a request before any reply arrives.
     */
    public void removeRequest(Request request) {
        requests.remove(request);
    }

    /**
     * Reads the head and body from the payload text. If the head is missing, an empty object is
     * used, so method and ts become "" and status becomes -1. If the body is missing, it is null.
     */
    public void handleMessage(String topic, MqttMessage message) {
        JSONObject head = JSONUtils.getJSONObject(message.toString(), "head", new JSONObject());
        JSONObject body = JSONUtils.getJSONObject(message.toString(), "body", null);
        String method = JSONUtils.getString(head, "method", "");
        String ts = JSONUtils.getString(head, "ts", "");
        int status = JSONUtils.getInt(head, "status", -1);
        // Before the request queue is looked at, session values are cached: methods 1001 and 1008
        // store body.session under temp_session, and method 100A stores it under session.
        if (method.equals("1001") || method.equals("1008")) {
            String session = JSONUtils.getString(body, "session", "");
            // 2 * 60 = 120 is passed as the lifetime argument of this cache entry. The session
            // entry written for 100A gets no such argument.
            ACache.get(appContext).put("temp_session", session, 2 * 60);
        } else if (method.equals("100A")) {
            String session = JSONUtils.getString(body, "session", "");
            ACache.get(appContext).put("session", session);
        }
        // A ListIterator is used so that matched entries can be removed while the loop runs.
        // Callbacks called from this loop must not add or remove requests on this connection, or
        // the ArrayList iterator throws on its next step.
        ListIterator<Request> iterator = requests.listIterator();
        while (iterator.hasNext()) {
            Request request = iterator.next();
            Head h = request.getHead();
            String method0 = h.getMethod();
            String ts0 = h.getTs();
            // A request matches only if both method and ts are equal. Every matching request is
            // handled and removed, not just the first one, and requests that do not match stay
            // queued.
            if (!method0.equals(method) || !ts0.equals(ts)) {
                continue;
            }
            // Status 0 counts as success. Any other value, including the -1 used for a missing
            // status, takes the failure path below.
            if (status == 0) {
                dispatchResponse(body, method, request);
            } else {
                // Because && binds tighter than ||, this reads as status 20 or (status 3 and a
                // method other than 100B). In those cases the app gets the ForceOffline broadcast
                // and the request's callback is not called at all. For example, status 3 with
                // method 100B goes to notifyFailure instead.
                if (status == 20 || status == 3 && !method.equals("100B")) {
                    appContext.sendBroadcast(new Intent("com.acadiatech.gateway2.ForceOffline"));
                } else {
                    notifyFailure(status, request);
                }
            }
            // Every matched request is removed here, once, whichever branch above ran.
            removeCurrentRequest(iterator);
        }
    }

    /**
     * Picks a handler by method. Methods 3004, 3005 and 3074 are parsed into typed results. Any
     * other method hands the raw body JSON string to the UCallback. The request's callback must be
     * of the type that its method expects, or the cast throws ClassCastException.
     */
    private void dispatchResponse(JSONObject body, String method, Request request) {
        // A reply with no body still counts as success: the UCallback gets code 0 and an empty
        // string.
        if (body == null) {
            ((UCallback) request.getCallback()).onSuccess(0, "");
            return;
        }
        // If any of the three parsers throws JSONException, the stack trace is printed and the
        // request's callback is not called. The request is removed by handleMessage all the same.
        if (method.equals("3004")) {
            try {
                parseDeviceGroups(body, request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals("3005")) {
            try {
                parseDevices(body, request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals("3074")) {
            try {
                parseRecords(body, request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ((UCallback) request.getCallback()).onSuccess(0, body.toString());
        }
    }

    /**
     * Parses the devices array of a 3005 reply into Device objects and hands the non-null ones to
     * the DeviceCallback with code 0.
     */
    private void parseDevices(JSONObject body, Request request) throws JSONException {
        JSONArray devices = JSONUtils.getJSONArray(body, "devices", null);
        List<DeviceGroup.DevicesBean> devicesBeen = GsonUtil.fromJsonToList(devices.toString(), DeviceGroup.DevicesBean.class);
        List<String> typeElements = new ArrayList<>();
        // Index j pairs the Gson bean with the raw JSONObject at the same position. This relies on
        // the Gson list having the same order and length as the JSONArray.
        for (int j = 0; j < devicesBeen.size(); j++) {
            DeviceGroup.DevicesBean devicesBean = devicesBeen.get(j);
            JSONObject json = devices.getJSONObject(j);
            // The resolved type string, taken from type, zonetype and clusterid, is written back
            // into the raw JSON. createDeviceParser keys on this deviceType element to choose the
            // Status subclass for each device.
            String deviceType = DeviceTypeResolver.getInstance().getDeviceType(devicesBean.type, devicesBean.zonetype, devicesBean.clusterid);
            json.put("deviceType", deviceType);
            typeElements.add(deviceType);
        }
        // The parser is built only from the types seen in this reply. Types that StatusClassHelper
        // does not know are not registered.
        MultiTypeJsonParser<Device.Status> parser = createDeviceParser(typeElements);
        // get back the Java Object
        List<Device> devices0 = (List<Device>) parser.fromJson(devices.toString(), new TypeToken<List<Device>>() {
        }.getType());
        List<Device> d = new ArrayList<>();
        // Null entries from the parse are skipped, so the callback list can be shorter than the
        // devices array.
        for (Device device : devices0) {
            if (device != null) {
                // Each known status is built again through the constructor that also takes the
                // owning device. The parsed values are copied across field by field, and the new
                // object replaces the parsed status.
                Device.Status status = device.getStatus();
                if (status instanceof StatusOnOff)
                    device.setStatus(new StatusOnOff(device, ((StatusOnOff) status).getOnoff()));
                else if (status instanceof StatusLevel)
                    device.setStatus(new StatusLevel(device, ((StatusLevel) status).getLevel()));
                else if (status instanceof StatusValue)
                    device.setStatus(new StatusValue(device, ((StatusValue) status).getValue()));
                else if (status instanceof StatusAlert)
                    device.setStatus(new StatusAlert(device, ((StatusAlert) status).getAlert()));
                else if (status instanceof StatusColorLamp) {
                    StatusColorLamp statusColorLamp = (StatusColorLamp) status;
                    device.setStatus(new StatusColorLamp(device,
                            statusColorLamp.getLevel(), statusColorLamp.getSaturation(), statusColorLamp.getHue()));
                } else if (status instanceof StatusMusic) {
                    StatusMusic statusMusic = (StatusMusic) status;
                    device.setStatus(new StatusMusic(device,
                            statusMusic.getLevel(), statusMusic.getLoopmode(), statusMusic.getEffect(), statusMusic.getProgress(), statusMusic.getPlay(), statusMusic.getVolume()));
                }
                // This test stands apart from the else-if chain above. Each mantun entry sets a
                // new StatusMDOnOff with its own onoff and addr, so when the list has several
                // entries, the status of the last one is what remains. An empty list keeps the
                // parsed status.
                if (status instanceof StatusMDOnOff) {
                    List<StatusMDOnOff.Mantuns> mantuns = ((StatusMDOnOff) status).getMantuns();
                    for (StatusMDOnOff.Mantuns mantun : mantuns) {
                        device.setStatus(new StatusMDOnOff(device, mantun.getOnoff(),
                                mantun.getAddr(), device.getZonetype()));
                    }
                }
                d.add(device);
            }
        }
        ((DeviceCallback) request.getCallback()).onSuccess(0, d);
    }

    /**
     * Turns the records array of a 3074 reply into DeviceRecords with alarm text. It passes
     * recordGroup.toString() to the UCallback with code 0.
     */
    private void parseRecords(JSONObject body, Request request) throws JSONException {
        JSONArray records = JSONUtils.getJSONArray(body, "records", null);

        List<Records> records0 = GsonUtil.fromJsonToList(records.toString(), Records.class);
        List<String> records1 = new ArrayList<>();
        RecordGroup recordGroup = new RecordGroup();
        List<DeviceRecord> deviceRecords = new ArrayList<>();
        for (int i = 0; i < records0.size(); i++) {
            JSONObject recordJson = records.getJSONObject(i);
            recordJson.getJSONObject("record");
            DeviceRecord deviceRecord = new DeviceRecord();
            Records records1s = records0.get(i);
            Records.Record re = records1s.getRecord();
            // Records are resolved from devtype and zonetype with a null cluster id. The type is
            // also written into the raw record JSON under deviceType.
            String deviceType = DeviceTypeResolver.getInstance().getDeviceType(re.getDevtype(), re.getZonetype(), null);
            recordJson.put("deviceType", deviceType);
            records1.add(deviceType);
            // index is read from the raw record JSON, not from the Gson object. getInt throws
            // JSONException if index is missing, and that ends the whole parse.
            int index = recordJson.getInt("index");
            deviceRecord.setIndex(index);
            deviceRecord.setDevice_type(deviceType);
            // devid and gwid come from the body, not from the record, so every record in one reply
            // gets the same device id and gateway.
            deviceRecord.setDevice_id(body.getInt("devid"));
            String gwid = body.getString("gwid");
            deviceRecord.setGateway(gwid);
            long stamp0 = re.getStamp();
            deviceRecord.setStamp(stamp0);
            // Collects the alarm text for this record. Texts for the set bits are appended in bit
            // order with no separator between them.
            StringBuffer result_b = new StringBuffer();
            boolean current_status = false;

            // Walks bits 0 through 15 of the record's alarm value and tests each one with a mask
            // of 1 << index0. Bit 11 and bits at or above 16 add no text. For example, alarm 9
            // (bits 0 and 3) on a water sensor gives the water alarm label followed by the
            // low_battery string.
            for (int index0 = 0; index0 < 16; index0++) {
                switch (index0) {
                    case 0:
                        // Bit 0 set: a door sensor gets its open label, and each other listed type
                        // gets its own alarm label. A type that is not listed adds nothing.
                        if ((re.getAlarm() & (1 << index0)) > 0) {
                            if (!deviceType.equals(appContext.getResources().getString(R.string.door_sensor))
                                    ) {
                                if (deviceType.equals(appContext.getResources().getString(R.string.fire_sensor))
                                        ) {

                                    result_b.append("烟雾报警器:烟雾超标");
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.water_sensor))
                                        ) {

                                    result_b.append("水浸检测器:水浸报警");
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.gas_sensor))
                                        ) {

                                    result_b.append("可燃气体检测器:可燃气体超标");
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.ir_sensor))
                                        ) {

                                    result_b.append("人体红外传感器:" + appContext.getResources().getString(R.string.invade_alarm));
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.sos))
                                        ) {

                                    result_b.append("SOS:" + appContext.getResources().getString(R.string.testing_alert));
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.smart_door_lock))
                                        ) {

                                    result_b.append("智能门锁:门锁开");
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                        ) {

                                    result_b.append("曼顿空开:短路报警");
                                } else if (deviceType.equals(appContext.getResources().getString(R.string.face_door_lock))
                                        ) {

                                    result_b.append("人脸门锁开");
                                }

                            } else {

                                result_b.append("门磁:门磁开");
                            }

                        } else {
                            // Bit 0 clear still adds text for some types: the door sensor's closed
                            // label, the normal-state strings for the smoke, water and gas
                            // sensors, and the closed label for both lock types. SOS and types
                            // that are not listed add nothing.
                            if (deviceType.equals(appContext.getResources().getString(R.string.door_sensor))
                                    ) {
                                result_b.append("门磁:门磁关");
                            } else if (deviceType.equals(appContext.getResources().getString(R.string.fire_sensor))
                                    ) {
                                result_b.append("烟雾报警器:" + appContext.getResources().getString(R.string.normal_smoke));

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.water_sensor))
                                    ) {
                                result_b.append("水浸检测器:" + appContext.getResources().getString(R.string.normal_water));

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.gas_sensor))
                                    ) {
                                result_b.append("可燃气体检测器:" + appContext.getResources().getString(R.string.normal_combustible_gas));

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.ir_sensor))
                                    ) {

                                result_b.replace(0, result_b.length(), "");
                            } else if (deviceType.equals(appContext.getResources().getString(R.string.sos))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.smart_door_lock))
                                    ) {

                                result_b.append("智能门锁:门锁关");
                            } else if (deviceType.equals(appContext.getResources().getString(R.string.face_door_lock))) {

                                result_b.append("人脸门锁关");
                            }
                        }
                        break;
                    case 1:
                        // Bit 1 set adds text only for the gas sensor, the IR sensor, SOS and the
                        // air switch type. Bit 1 clear adds nothing for any type.
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.door_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.fire_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.water_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.gas_sensor))
                                    ) {

                                result_b.append(appContext.getResources().getString(R.string.cocking));
                            } else if (deviceType.equals(appContext.getResources().getString(R.string.ir_sensor))
                                    ) {

                                result_b.append(appContext.getResources().getString(R.string.somebody_alarm));
                            } else if (deviceType.equals(appContext.getResources().getString(R.string.sos))
                                    ) {

                                result_b.append(appContext.getResources().getString(R.string.testing_alert));
                            } else if (deviceType.equals(appContext.getResources().getString(R.string.smart_door_lock))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:浪涌报警");
                            }
                        } else {
                            if (deviceType.equals(appContext.getResources().getString(R.string.door_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.fire_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.water_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.gas_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.ir_sensor))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.sos))
                                    ) {

                            } else if (deviceType.equals(appContext.getResources().getString(R.string.smart_door_lock))
                                    ) {

                            }
                        }
                        break;
                    case 2:
                        // Bit 2 adds overload text only for the air switch type. For other types
                        // it sets or clears current_status, which does not change the text.
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:过载报警");
                            } else {
                                current_status = true;
                            }

                        } else {
                            if (current_status) {
                                current_status = false;
                            }

                        }
                        break;
                    case 3:
                        // Bit 3 set gives temperature text for the air switch type and the
                        // low_battery string for every other type. For example, alarm 8 on a door
                        // sensor gives the door-closed label for bit 0, followed by low_battery.
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:温度报警");
                            } else {
                                // Uses the same string resource for every type that is not the air
                                // switch.
                                result_b.append(appContext.getResources().getString(R.string.low_battery));

                            }
                        }
                        break;
                    case 4:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:漏电报警");
                            }
                        }
                        break;
                    case 5:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:过流报警");
                            }
                        }
                        break;
                    case 6:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            // Bits 6 and 7 give air switch labels for that type, and the trouble
                            // or AC_trouble string for every other type.
                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:过压报警");
                            } else {
                                result_b.append(appContext.getResources().getString(R.string.trouble));

                            }
                        }
                        break;
                    case 7:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:漏电保护功能正常");
                            } else {
                                result_b.append(appContext.getResources().getString(R.string.AC_trouble));
                            }
                        }
                        break;
                    case 8:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:无意义");
                            }
                        }
                        break;
                    case 9:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:打火报警");
                            }
                        }
                        break;
                    case 10:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:欠压报警");
                            }
                        }
                        break;
                    // Bits 8, 9, 10 and 12 through 15 add text only for the air switch type, one
                    // fixed label per bit. For example, alarm 0x1000 on that type gives just the
                    // bit 12 label.
                    case 12:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:过压预警");
                            }
                        }
                        break;
                    case 13:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:欠压预警");
                            }
                        }
                        break;
                    case 14:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:漏电预警");
                            }
                        }
                        break;
                    case 15:
                        if ((re.getAlarm() & (1 << index0)) > 0) {

                            if (deviceType.equals(appContext.getResources().getString(R.string.md_air_switch))
                                    ) {

                                result_b.append("曼顿空开:电流预警");
                            }
                        }
                        break;
                    default:
                        ;
                }
            }

            // An alarm value with no matching bit, such as 0 on an SOS record, leaves the message
            // as an empty string.
            deviceRecord.setAlarm_message(result_b.toString());
            deviceRecords.add(deviceRecord);
        }
        // The records keep the order of the reply. The callback receives the group's string form,
        // not the objects themselves.
        recordGroup.setData(deviceRecords);
        ((UCallback) request.getCallback()).onSuccess(0, recordGroup.toString());
    }

    /**
     * Parses the device_group array of a 3004 reply and flattens the devices of all groups into
     * one list for the DeviceCallback with code 0. If there is no device_group array, no callback
     * is made.
     */
    private void parseDeviceGroups(JSONObject body, Request request) throws JSONException {
        JSONArray device_group = JSONUtils.getJSONArray(body, "device_group", null);
        // With a null array the method returns without calling the callback, but handleMessage
        // still removes the request.
        if (device_group != null) {
            List<DeviceGroup> deviceGroups = GsonUtil.fromJsonToList(device_group.toString(), DeviceGroup.class);
            List<String> typeElements = new ArrayList<>();
            for (int i = 0; i < deviceGroups.size(); i++) {
                JSONArray devices = device_group.getJSONObject(i).getJSONArray("devices");
                DeviceGroup deviceGroup = deviceGroups.get(i);
                int gid = deviceGroup.gid;
                // Groups with gid 0 are skipped here, so their devices get no deviceType element
                // and add nothing to the parser's type list. The parse below still runs over the
                // whole array, including those groups.
                if (gid == 0) {
                    continue;
                }
                List<DeviceGroup.DevicesBean> devices1 = deviceGroup.devices;
                for (int j = 0; j < devices1.size(); j++) {
                    DeviceGroup.DevicesBean devicesBean = devices1.get(j);
                    JSONObject json = devices.getJSONObject(j);
                    String deviceType = DeviceTypeResolver.getInstance().getDeviceType(devicesBean.type, devicesBean.zonetype, devicesBean.clusterid);
                    json.put("deviceType", deviceType);
                    typeElements.add(deviceType);
                }

            }
            // One parser is built from the types of all groups together, and then the full group
            // array is parsed into Group objects that hold Device lists.
            MultiTypeJsonParser<Device.Status> parser = createDeviceParser(typeElements);
            // get back the Java Object
            List<Group> fromGroupJson = (List<Group>) parser.fromJson(device_group.toString(), new TypeToken<List<Group>>() {
            }.getType());
            List<Device> devices0 = new ArrayList<>();
            // Devices are added group by group in array order, and null entries are left out. A
            // non-null group whose devices list is null would throw here.
            for (Group group : fromGroupJson) {
                List<Device> d = group.devices;
                for (Device device : d) {
                    if (device != null) {
                        Device.Status status = device.getStatus();
                        if (status instanceof StatusOnOff)
                            device.setStatus(new StatusOnOff(device, ((StatusOnOff) status).getOnoff()));
                        else if (status instanceof StatusLevel)
                            device.setStatus(new StatusLevel(device, ((StatusLevel) status).getLevel()));
                        else if (status instanceof StatusValue)
                            device.setStatus(new StatusValue(device, ((StatusValue) status).getValue()));
                        else if (status instanceof StatusAlert)
                            device.setStatus(new StatusAlert(device, ((StatusAlert) status).getAlert()));
                        else if (status instanceof StatusColorLamp) {
                            StatusColorLamp statusColorLamp = (StatusColorLamp) status;
                            device.setStatus(new StatusColorLamp(device,
                                    statusColorLamp.getLevel(), statusColorLamp.getSaturation(), statusColorLamp.getHue()));
                        } else if (status instanceof StatusMusic) {
                            StatusMusic statusMusic = (StatusMusic) status;
                            device.setStatus(new StatusMusic(device,
                                    statusMusic.getLevel(), statusMusic.getLoopmode(), statusMusic.getEffect(), statusMusic.getProgress(), statusMusic.getPlay(), statusMusic.getVolume()));
                        } else if (status instanceof StatusSOBOnOff) {
                            // The SOB on/off status is rebuilt with the device's zonetype as an
                            // extra argument, in the same way as the other status types above.
                            StatusSOBOnOff statusSOBOnOff = (StatusSOBOnOff) status;
                            device.setStatus(new StatusSOBOnOff(device, statusSOBOnOff.getOnoff(), device.getZonetype()));
                        }
                        devices0.add(device);
                    }
                }
            }
            ((DeviceCallback) request.getCallback()).onSuccess(0, devices0);
        }
    }

    /**
     * Configures a MultiTypeJsonParser: the deviceType element of each object inside a Device
     * chooses which Device.Status subclass is built.
     */
    private MultiTypeJsonParser<Device.Status> createDeviceParser(List<String> typeProperties) {
        MultiTypeJsonParser.Builder<Device.Status> builder = new MultiTypeJsonParser.Builder<Device.Status>()
                .registerTypeElementName("deviceType")
                .registerTargetClass(Device.Status.class)
                .registerTargetUpperLevelClass(Device.class);

        // A type that appears several times is registered once for each time it appears. Types
        // that StatusClassHelper cannot map are passed over, so no class is registered for them.
        for (String typeProperty : typeProperties) {
            Class claz = null;
            if ((claz = StatusClassHelper.getInstance().getStatusClassType(typeProperty)) != null) {
                builder.registerTypeElementValueWithClassType(typeProperty, claz);
            }
        }
        MultiTypeJsonParser<Device.Status> parser = builder.build();

        return parser;
    }

    /**
     * Gives the callback the raw status code and the message that StatusMessages holds for that
     * code. The request's callback must be a Callback, or the cast throws.
     */
    private void notifyFailure(int status, Request request) {
        ((Callback) request.getCallback()).onFailure(status, StatusMessages.getInstance().getMessage(status));
    }

    /**
     * Removes the element last returned by next. It may be called only once after each next call,
     * and handleMessage calls it exactly once for each matched request.
     */
    private void removeCurrentRequest(ListIterator<Request> iterator) {
        iterator.remove();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<ReceivedMessage> getReceivedMessages() {
        return receivedMessages;
    }


    /**
     * NONE is the starting value. toString has a text for each of these six values.
     */
    public enum ConnectionStatus {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE
    }
}
