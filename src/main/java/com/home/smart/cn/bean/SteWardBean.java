/*
 * Holds one steward action as seven values set once by the constructor. Only type, name and status
 * have getters, so dev_id, device_series, action and opt are stored but not read outside this
 * class.
 */
package com.home.smart.cn.bean;

/**
 * One action of a steward scene, flattened from the actions array of the steward scene list.
 */
public class SteWardBean {

    private int dev_id;
    private int device_series;
    private String device_type;
    private String device_name;
    private String action;
    private String opt;
    private String status;

    /**
     * The arguments come in the same order as SenceListBeanA's constructor, and both take int,
     * int, then five strings.
     */
    public SteWardBean(int dev_id, int device_series, String device_type, String device_name, String action, String opt, String status) {
        this.dev_id = dev_id;
        this.device_series = device_series;
        this.device_type = device_type;
        this.device_name = device_name;
        this.action = action;
        this.opt = opt;
        this.status = status;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getStatus() {
        return status;
    }
}
