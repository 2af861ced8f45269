/*
 * Holds a list of devices, null until assigned, and prints them through each Device's toString.
 */
package com.raldanor.smarthome.mqtt.model.device;

import java.util.List;

public class Group {
    public List<Device> devices;

    @Override
    public String toString() {
        return "Group{" +
                "devices=" + devices +
                '}';
    }
}
