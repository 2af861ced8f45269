package com.home.smart.cn.bean;

/**
 * Device row of a scene as read from /api/scene/find (dev_opt flattened into action and opt) or
 * built by the pickers. A "PANEL" row carries the scene id in device_series and the default scene
 * id in device_type.
 */
public class SenceListBeanA {

    private int dev_id;
    private int device_series;
    private String device_type;
    private String device_name;
    private String action;
    private String opt;
    private String status;

    public SenceListBeanA(int dev_id, int device_series, String device_type, String device_name, String action, String opt, String status) {
        this.dev_id = dev_id;
        this.device_series = device_series;
        this.device_type = device_type;
        this.device_name = device_name;
        this.action = action;
        this.opt = opt;
        this.status = status;
    }

    public int getDev_id() {
        return dev_id;
    }

    public int getDevice_series() {
        return device_series;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getAction() {
        return action;
    }

    public String getOpt() {
        return opt;
    }

    public String getStatus() {
        return status;
    }
}
