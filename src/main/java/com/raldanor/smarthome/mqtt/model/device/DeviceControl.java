/*
 * Wraps a device-control request: a Status as the command, plus the gateway and id that address
 * it. The Status subclasses build it before calling DeviceManager.controlDevice.
 */
package com.raldanor.smarthome.mqtt.model.device;

/**
 * 功 能：控制设备
 */
public class DeviceControl {
    public DeviceBean device;

    public DeviceControl(DeviceBean device) {
        this.device = device;
    }

    public static class DeviceBean {
        public Device.Status command;
        public String gateway;
        public int id;

        public DeviceBean(Device.Status command, String gateway, int id) {
            this.command = command;
            this.gateway = gateway;
            this.id = id;
        }
    }
}
