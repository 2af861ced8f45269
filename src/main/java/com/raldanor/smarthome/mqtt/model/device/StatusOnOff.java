package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

/**
 * Single on/off status; the callback setter pushes it to the device, the plain setter does not.
 */
public class StatusOnOff extends Device.Status {


    public int onoff;

    /**
     * A status of no known device: it is bound to a blank Device (no gateway, id 0), so a command
     * built from it takes its gateway and id from its DeviceBean.
     */
    public StatusOnOff(int onoff) {
        this(new Device(null, null, 0, null, 0, null, null, 0, null, null, 0), onoff);
    }

    public StatusOnOff(Device parent, int onoff) {
        parent.super();
        this.onoff = onoff;
    }

    public int getOnoff() {
        return onoff;
    }

    /**
     * Changes only the local value; nothing is sent to the device.
     */
    public void setOnoff(int onoff) {
        this.onoff = onoff;

    }

    public void setOnoff(int onoff, UCallback callback) {
        this.onoff = onoff;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }

    @Override
    public String toString() {
        return "StatusOnOff{" +
                "onoff=" + onoff +
                '}';
    }
}
