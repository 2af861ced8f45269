package com.raldanor.smarthome.manager;

import com.raldanor.smarthome.callback.DeviceCallback;
import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.mqtt.model.DeviceDelete;
import com.raldanor.smarthome.mqtt.model.DeviceRequest;
import com.raldanor.smarthome.mqtt.model.DeviceStatus;
import com.raldanor.smarthome.mqtt.model.device.DeviceControl;
import com.raldanor.smarthome.mqtt.model.device.DeviceMD;
import com.raldanor.smarthome.mqtt.model.device.DeviceRecords;
import com.raldanor.smarthome.mqtt.protocol.MessageCodes;

import java.util.Collections;

/**
 * Devices behind the account's gateways. Every call needs the session of UserManager.loginSDK.
 */
public class DeviceManager {

    /**
     * All devices, grouped (method 3004, reply body {"device_group":[{"gid","gname","devices":[..]}]}).
     */
    public static void getDeviceList(DeviceCallback callback) {
        // Every call here sends with needsSession true. Before login it fails with
        // ERROR_LOGIN_REQUIRED and nothing is published. This request has no body.
        MQTTManager.getInstance().send(MessageCodes.CODE_3004, true, null, callback);
    }

    /**
     * Devices the gateways have newly found (method 3005, reply body {"devices":[..]}).
     */
    public static void searchDevice(DeviceCallback callback) {
        MQTTManager.getInstance().send(MessageCodes.CODE_3005, true, null, callback);
    }

    /**
     * Adds a found device to group gid under the given name.
     */
    public static void addDevice(int gid, int id, String name, String gateway, UCallback callback) {
        // The body nests the device under gid; the device bean holds id, gateway and name.
        MQTTManager.getInstance().send(MessageCodes.CODE_3006, true,
                new DeviceRequest(new DeviceRequest.DeviceBean(id, gateway, name), gid), callback);
    }

    public static void deleteDevice(int id, String gateway, UCallback callback) {
        // One device per call, sent as a single-item list.
        MQTTManager.getInstance().send(MessageCodes.CODE_3007, true,
                new DeviceDelete(Collections.singletonList(new DeviceDelete.DevicesBean(id, gateway))), callback);
    }

    /**
     * The command is the status object's public fields.
     */
    public static void controlDevice(DeviceControl control, UCallback callback) {
        // The control object is sent as the request body unchanged.
        MQTTManager.getInstance().send(MessageCodes.CODE_3008, true, control, callback);
    }

    /**
     * Reply body: the device object with its "status".
     */
    public static void getDeviceStatus(int id, String gateway, UCallback callback) {
        // The body is {"device":[{..}]} with one entry for id and gateway.
        MQTTManager.getInstance().send(MessageCodes.CODE_3009, true,
                Collections.singletonMap("device", Collections.singletonList(new DeviceStatus(id, gateway))), callback);
    }

    /**
     * Power statistics of an MD air switch (reply body {"powers":[{"months","days","hours"}]}).
     */
    public static void queryMDPowertSatistics(int devid, String gwid, UCallback callback) {
        MQTTManager.getInstance().send(MessageCodes.CODE_3071, true,
                new DeviceMD.GetMDAttribuAte(devid, gwid), callback);
    }

    /**
     * Renames an MD air switch and sets its two limits, passed on in the order given.
     */
    public static void setMDAttribuAte(int devid, String gwid, String name, int low, int high, UCallback callback) {
        MQTTManager.getInstance().send(MessageCodes.CODE_3072, true,
                new DeviceMD.SetMDAttribuAte(devid, gwid, new DeviceMD.SetParams(name, low, high)), callback);
    }

    /**
     * Silences the alarm of the account's gateways.
     */
    public static void closeAlarm(UCallback callback) {
        // Takes no body; the account comes from the session.
        MQTTManager.getInstance().send(MessageCodes.CODE_3073, true, null, callback);
    }

    /**
     * Alarm records of a device from index start (method 3074); the callback gets {"data":[..]}
     * built by Connection.
     */
    public static void queryDeviceRecord(int devid, String gwid, int start, UCallback callback) {
        // start is passed on in the request body unchanged.
        MQTTManager.getInstance().send(MessageCodes.CODE_3074, true,
                new DeviceRecords(devid, gwid, start), callback);
    }
}
