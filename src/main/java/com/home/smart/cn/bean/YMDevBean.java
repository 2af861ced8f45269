/*
 * Pairs a Devices object with an int opt code, both set in the constructor and replaceable through
 * setters.
 */
package com.home.smart.cn.bean;

import com.raldanor.smarthome.mqtt.model.device.Devices;

public class YMDevBean {
    private Devices mDev;
    private int opt;

    /**
     * Takes opt before the device.
     */
    public YMDevBean(int opt, Devices mDev) {
        this.opt = opt;
        this.mDev = mDev;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public Devices getmDev() {
        return mDev;
    }

    public void setmDev(Devices mDev) {
        this.mDev = mDev;
    }
}
