/*
 * Stores a single level for a device status; setLevel records the new level, then sends this
 * status with getGataway() and getId() to DeviceManager.controlDevice, reporting through the
 * callback.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

public class StatusSetLevel extends Device.Status {

    public int level;

    public StatusSetLevel(Device parent, int level) {
        parent.super();
        this.level = level;
    }

    public void setLevel(int level, UCallback callback) {
        this.level = level;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }


    @Override
    public String toString() {
        return "StatusSetLevel{" +
                "level=" + level +
                '}';
    }
}
