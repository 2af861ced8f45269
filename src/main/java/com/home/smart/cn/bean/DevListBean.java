/*
 * Value object for one device row. The constructor sets every field, and only is_status and online
 * have setters, so those two are the only fields a caller can change after creation, for example
 * to reflect a switch or an online change without reloading the list.
 */
package com.home.smart.cn.bean;

/**
 * One device of a room as read from /api/room/devices, with its status summary.
 */
public class DevListBean {

    private int device_id;
    private String kid;
    private String device_mac;
    private String version_number;
    private String device_name;
    /**
     * Numeric, while device_type is text; both are handed out as stored.
     */
    private int device_series;
    private String device_type;
    private int is_status;
    /**
     * Kept as an int flag; setOnline lets a caller change it in place.
     */
    private int online;
    private int is_common;
    private String ym_dev_id;
    private String ym_gateway_id;
    private kznStatusBean kzn_status;

    /**
     * Takes all thirteen fields in declaration order; with several adjacent int and String
     * parameters, a swapped argument still compiles, so keep call sites aligned with this order.
     */
    public DevListBean(int device_id, String kid, String device_mac, String version_number, String device_name, int device_series, String device_type, int is_status, int online, int is_common, String ym_dev_id, String ym_gateway_id, kznStatusBean kzn_status) {
        this.device_id = device_id;
        this.kid = kid;
        this.device_mac = device_mac;
        this.version_number = version_number;
        this.device_name = device_name;
        this.device_series = device_series;
        this.device_type = device_type;
        this.is_status = is_status;
        this.online = online;
        this.is_common = is_common;
        this.ym_dev_id = ym_dev_id;
        this.ym_gateway_id = ym_gateway_id;
        this.kzn_status = kzn_status;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getKid() {
        return kid;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public String getDevice_name() {
        return device_name;
    }

    public int getDevice_series() {
        return device_series;
    }

    public String getDevice_type() {
        return device_type;
    }

    public int getIs_status() {
        return is_status;
    }

    /**
     * Changes only this object; the new status reaches the screen when the list holding it is
     * bound again.
     */
    public void setIs_status(int is_status) {
        this.is_status = is_status;
    }

    public int getOnline() {
        return online;
    }

    /**
     * Same in-place update as setIs_status, for the online flag.
     */
    public void setOnline(int online) {
        this.online = online;
    }

    public int getIs_common() {
        return is_common;
    }

    public String getYm_dev_id() {
        return ym_dev_id;
    }

    public String getYm_gateway_id() {
        return ym_gateway_id;
    }

    public kznStatusBean getKzn_status() {
        return kzn_status;
    }
}
