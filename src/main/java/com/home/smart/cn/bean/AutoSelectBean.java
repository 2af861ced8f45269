/*
 * Holds one device entry: a numeric id and series, name and type strings, and the ym_dev_id and
 * ym_gateway_id strings. The only constructor takes all six values, so callers must supply every
 * one. Getters and setters read and replace each field with no checks.
 */
package com.home.smart.cn.bean;

public class AutoSelectBean {

    private int device_id;
    private String device_name;
    private String device_type;
    private int device_series;
    private String ym_dev_id;
    private String ym_gateway_id;

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int getDevice_series() {
        return device_series;
    }

    public void setDevice_series(int device_series) {
        this.device_series = device_series;
    }

    public String getYm_dev_id() {
        return ym_dev_id;
    }

    public void setYm_dev_id(String ym_dev_id) {
        this.ym_dev_id = ym_dev_id;
    }

    public String getYm_gateway_id() {
        return ym_gateway_id;
    }

    public void setYm_gateway_id(String ym_gateway_id) {
        this.ym_gateway_id = ym_gateway_id;
    }

    /**
     * Arguments follow field order. device_id and device_series are both ints, so passing them in
     * swapped order still compiles and silently stores the wrong values.
     */
    public AutoSelectBean(int device_id, String device_name, String device_type, int device_series, String ym_dev_id, String ym_gateway_id) {
        this.device_id = device_id;
        this.device_name = device_name;
        this.device_type = device_type;
        this.device_series = device_series;
        this.ym_dev_id = ym_dev_id;
        this.ym_gateway_id = ym_gateway_id;
    }
}
