/*
 * Holds a dev_id, an opt string and a device_mac string. The constructor takes them in that order,
 * and each value can later be replaced through its setter.
 */
package com.home.smart.cn.bean;

public class TuBeean {

    private int dev_id;
    private String opt;
    private String device_mac;

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public int getDev_id() {
        return dev_id;
    }

    public TuBeean(int dev_id, String opt, String device_mac) {
        this.dev_id = dev_id;
        this.opt = opt;
        this.device_mac = device_mac;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
