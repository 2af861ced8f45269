/*
 * Plain holder for a device's name, type and serices strings. All three are set together by the
 * constructor and can be replaced through setters. No value is checked, so any of them may be
 * null.
 */
package com.home.smart.cn.bean;

public class AddDeviceBean {
    private String name;
    private String type;
    private String serices;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerices() {
        return serices;
    }

    public void setSerices(String serices) {
        this.serices = serices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AddDeviceBean(String name, String type, String serices) {
        this.name = name;
        this.type = type;
        this.serices = serices;
    }
}
