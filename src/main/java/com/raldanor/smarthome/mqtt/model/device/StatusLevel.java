/*
 * Level state for dimmers, level switches and curtain-type devices. setLevel stores the new level
 * and sends this object as the control command for the owning Device's gateway and id.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

public class StatusLevel extends Device.Status {
    public int level;

    public int stop;//2为停

    public StatusLevel(Device d, int level) {
        d.super();
        if (level == 999) {
            this.level = level;
        } else {
            this.stop = 2;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level, UCallback cb) {
        this.level = level;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), cb);
    }

    /**
     * Prints only level; stop is left out.
     */
    @Override
    public String toString() {
        return "StatusLevel{" +
                "level=" + level +
                '}';
    }
}
