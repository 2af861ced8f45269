/*
 * Event object carrying one type string that is set once and only read afterwards.
 */
package com.home.smart.cn.utils;

public class EventUtil {
    private String type;
    public EventUtil(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
