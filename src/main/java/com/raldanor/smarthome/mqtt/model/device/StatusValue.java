/*
 * Holds one integer value for a device status; setValue stores it, then sends this status with
 * getGataway() and getId() to DeviceManager.controlDevice, whose outcome reaches the caller
 * through the callback.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

public class StatusValue extends Device.Status {

    public int value;

    public StatusValue(Device parent, int value) {
        parent.super();
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value, UCallback callback) {
        this.value = value;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    @Override
    public String toString() {
        return "StatusValue{" +
                "value=" + value +
                '}';
    }
}
