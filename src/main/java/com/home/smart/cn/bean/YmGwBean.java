/*
 * Holds a gateway String gw and a state String, both set in the constructor.
 */
package com.home.smart.cn.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can be placed in a Bundle or Intent extra.
 */
public class YmGwBean implements Serializable {
    private String gw;
    private String state;

    public YmGwBean(String gw, String state) {
        this.gw = gw;
        this.state = state;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
