package com.home.smart.cn.bean;

/**
 * Device named in a scene run: its mac, the camera sid (may be empty) and the action to apply.
 */
public class DevInfo {

    /**
     * Fixed at construction; there are no setters.
     */
    private String mac;
    /**
     * Empty for devices that are not cameras.
     */
    private String sid;
    private String action;

    public DevInfo(String mac, String sid, String action) {
        this.mac = mac;
        this.sid = sid;
        this.action = action;
    }

    public String getMac() {
        return mac;
    }

    public String getSid() {
        return sid;
    }

    public String getAction() {
        return action;
    }
}
