/* Stand-in for Tuya's cloud SDK DeviceBean (not served here): a provisioned device. */
package com.tuya.smart.sdk.bean;

public class DeviceBean {
    private String devId;
    private String mac;

    public String getDevId() {
        return devId;
    }

    public String getMac() {
        return mac;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
