/*
 * Pairs an on/off value with a zone type on one device status. The void method named
 * StatusSOBOnOff sets both fields together and then sends the whole status through
 * DeviceManager.controlDevice. The constructor only stores the two values without sending
 * anything.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

public class StatusSOBOnOff extends Device.Status {

    public int onoff;
    public int zonetype;

    public StatusSOBOnOff(Device parent, int onoff, int zonetype) {
        parent.super();
        this.onoff = onoff;
        this.zonetype = zonetype;
    }

    public int getOnoff() {
        return onoff;
    }

    public int getZonetype() {
        return zonetype;
    }

    /**
     * Being void, this is an ordinary method rather than a constructor, so it runs only when
     * called on an existing instance.
     */
    public void StatusSOBOnOff(int onoff, int zonetype, UCallback callback) {
        this.onoff = onoff;
        this.zonetype = zonetype;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), callback);
    }


    @Override
    public String toString() {
        return "StatusSOBOnOff{" +
                "onoff=" + onoff + "," +
                "zonetype=" + zonetype + '}';
    }

}
