/*
 * Face door lock state holding a key string and a zone type, bound to its Device through
 * d.super().
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

/**
 * 功 能：<刷脸门锁>
 */
public class StatusFaceDoor extends Device.Status {
    public String key;
    public int zonetype;

    public StatusFaceDoor(Device d, String key, int zonetype) {
        d.super();
        this.key = key;
        this.zonetype = zonetype;
    }

    public int getZonetype() {
        return zonetype;
    }

    /**
     * Overwrites key and zonetype, then sends this object as the command, addressed by the owning
     * Device's gateway and id, and passes the callback on.
     */
    public void StatusSOBOnOff(String key, int zonetype, UCallback ucallcback) {
        this.key = key;
        this.zonetype = zonetype;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), ucallcback);

    }


    @Override
    public String toString() {
        return "StatusFaceDoor{" +
                "key=" + key + "" +
                ",zonetype=" + zonetype +
                '}';
    }
}
