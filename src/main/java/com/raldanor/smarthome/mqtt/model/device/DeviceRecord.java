/*
 * A single alarm record read back for a device: the message, device id and type, gateway, an index
 * and a long stamp, exposed through getters and setters.
 */
package com.raldanor.smarthome.mqtt.model.device;

/**
 * 功 能：su记录
 */
public class DeviceRecord {
    private String alarm_message;
    private int device_id;
    private String device_type;
    private String gateway;
    private int index;
    private long stamp;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getAlarm_message() {
        return alarm_message;
    }

    public void setAlarm_message(String alarm_message) {
        this.alarm_message = alarm_message;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Builds the text by hand in the shape of a JSON object. String fields are wrapped in double
     * quotes, numbers are left bare, and the keys appear in a different order from the fields. For
     * example, gateway g1 with device 5 starts {"gateway":"g1", "alarm_message":"...",
     * "device_id":5, and so on.
     */
    @Override
    public String toString() {
        return "{" +
                "\"gateway\":\"" + gateway + "\"" +
                ", \"alarm_message\":\"" + alarm_message + "\"" +
                ", \"device_id\":" + device_id +
                ", \"device_type\":\"" + device_type + "\"" +
                ", \"stamp\":" + stamp +
                ", \"index\":" + index +
                '}';
    }
}
