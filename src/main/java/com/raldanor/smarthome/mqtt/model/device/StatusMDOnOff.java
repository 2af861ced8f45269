/*
 * On/off state for a device with an address and a zone type, plus an optional list of Mantuns
 * entries, each pairing an address with its own on/off value. setMDOnoff replaces all three scalar
 * values at once, then sends this object as the command for the owning Device's gateway and id.
 */
package com.raldanor.smarthome.mqtt.model.device;

import com.raldanor.smarthome.callback.UCallback;
import com.raldanor.smarthome.manager.DeviceManager;

import java.util.List;

/**
 * 功 能：smartmantuns
 */
public class StatusMDOnOff extends Device.Status {
    public int onoff;
    public int addr;
    public int zonetype;
    /**
     * The constructor does not set it, so it is null until setMantuns is called. Whatever it holds
     * stays part of the object handed on with each command.
     */
    public List<Mantuns> mantuns;

    public StatusMDOnOff(Device d, int onoff, int addr, int zonetype) {
        d.super();
        this.onoff = onoff;
        this.addr = addr;
        this.zonetype = zonetype;
    }

    public List<Mantuns> getMantuns() {
        return mantuns;
    }

    public void setMantuns(List<Mantuns> mantuns) {
        this.mantuns = mantuns;
    }

    public void setMDOnoff(int onoff, int addr, int zonetype, UCallback ucallcback) {
        this.onoff = onoff;
        this.addr = addr;
        this.zonetype = zonetype;
        DeviceManager.controlDevice(new DeviceControl(new DeviceControl.DeviceBean(this, getGataway(), getId())), ucallcback);

    }

    @Override
    public String toString() {
        return "StatusMDOnOff{" +
                "onoff=" + onoff +
                ",addr=" + addr +
                '}';
    }


    public static class Mantuns {

        public int addr;
        public int onoff;

        public int getOnoff() {
            return onoff;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public int getAddr() {
            return addr;
        }

        public void setAddr(int addr) {
            this.addr = addr;
        }
    }
}
