/*
 * Identifies one device by a numeric id and a gateway string, in the shape of one element of the
 * device array shown above.
 */
package com.raldanor.smarthome.mqtt.model;

/**
 * "device":[{"id":1,"gateway":"DyBly2na"}]
 */
public class DeviceStatus {
    public int id;
    public String gateway;

    public DeviceStatus(int id, String gateway) {
        this.id = id;
        this.gateway = gateway;
    }

    @Override
    public String toString() {
        return "DeviceStatus{" +
                "id=" + id +
                ", gateway='" + gateway + '\'' +
                '}';
    }
}
