package com.home.smart.cn.bean;

/**
 * Status summary of a home device, taken from its kzn_status object. For scene panels power holds
 * the sound value and for curtains the motor position.
 */
public class kznStatusBean {

    private String onlineState;
    private boolean on;
    private int battery;
    /**
     * The meaning of power depends on the device kind, so read it only together with the device
     * type.
     */
    private int power;

    /**
     * All four values are fixed at construction; there are no setters.
     */
    public kznStatusBean(String onlineState, boolean on, int battery, int power) {
        this.onlineState = onlineState;
        this.on = on;
        this.battery = battery;
        this.power = power;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public boolean isOn() {
        return on;
    }

    public int getBattery() {
        return battery;
    }

    public int getPower() {
        return power;
    }
}
