package com.raldanor.smarthome.mqtt.model.device;

/**
 * Alarm state of a sensor (door, smoke, water, gas, IR, SOS, CO); sensors are read, not controlled.
 */
public class StatusAlert extends Device.Status {

    public int alert;

    public StatusAlert(Device parent, int alert) {
        // Status is an inner class of Device, so parent becomes its enclosing instance.
        parent.super();
        this.alert = alert;
    }

    public int getAlert() {
        return alert;
    }

    @Override
    public String toString() {
        return "StatusAlert{" +
                "alert=" + alert +
                '}';
    }
}
