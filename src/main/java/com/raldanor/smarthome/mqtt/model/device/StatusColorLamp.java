/*
 * Color lamp state with hue, saturation and level. Each setter changes one value, then sends this
 * whole object as the command through DeviceManager.controlDevice, addressed by the gateway and id
 * of the Device it was built against. Every request therefore carries all three current values.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

public class StatusColorLamp extends Device.Status {
    public float level;
    public float saturation;
    public float hue;

    public StatusColorLamp(Device d, float hue, float saturation, float level) {
        d.super();
        this.level = level;
        this.hue = hue;
        this.saturation = saturation;
    }

    /**
     * Leaves level at 0.0, and that value goes out with the next setter call.
     */
    public StatusColorLamp(Device d, float hue, float saturation) {
        d.super();
        this.hue = hue;
        this.saturation = saturation;
    }


    public float getLevel() {
        return level;
    }

    public void setLevel(float level, UCallback cb) {
        this.level = level;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), cb);
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation, UCallback cb) {
        this.saturation = saturation;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), cb);
    }

    public float getHue() {
        return hue;
    }

    /**
     * Example: a lamp built with hue 10, saturation 50 and level 80 sends hue 120, saturation 50
     * and level 80 after setHue(120, cb).
     */
    public void setHue(float hue, UCallback cb) {
        this.hue = hue;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), cb);
    }

    @Override
    public String toString() {
        return "StatusColorLamp{" +
                "level=" + level +
                ", saturation=" + saturation +
                ", hue=" + hue +
                '}';
    }
}
