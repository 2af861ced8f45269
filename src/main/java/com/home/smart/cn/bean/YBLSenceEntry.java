/*
 * Holds one panel button action as six mutable values: device id, action, is_status, series, type
 * and a display name. Unlike SteWardBean, every field has a setter, so an entry can be changed in
 * place after it is built.
 */
package com.home.smart.cn.bean;

/**
 * One device operation (or a picked scene) of a wall panel button; the fields match the dev_opt
 * entries that BaseUitls.getYblPack sends.
 */
public class YBLSenceEntry {

    private int devid;
    private String action;
    /**
     * A string, not a boolean, so it is passed through as text.
     */
    private String is_status;
    private int device_series;
    private String device_type;
    private String name;

    /**
     * The order differs from SteWardBean and SenceListBeanA, which put series and type before name
     * and action. action and is_status are both strings, so swapping them still compiles and only
     * shows up in the sent data.
     */
    public YBLSenceEntry(int devid, String action, String is_status, int device_series, String device_type, String name) {
        this.devid = devid;
        this.action = action;
        this.is_status = is_status;
        this.device_series = device_series;
        this.device_type = device_type;
        this.name = name;
    }

    public int getDevid() {
        return devid;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public int getDevice_series() {
        return device_series;
    }

    public void setDevice_series(int device_series) {
        this.device_series = device_series;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
