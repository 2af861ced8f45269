package com.home.smart.cn.utils;

/**
 * RxBus event (code 1001) asking the home screen to refresh: type "1" rooms, "2"/"3" devices,
 * "4" a device level given as "mac:level"; data "Camera" when cameras changed.
 */
public class RxsUtils {
    private String type;
    private String data;

    /**
     * Tags are plain strings compared by value, so senders must use exactly the values listed
     * above.
     */
    public RxsUtils(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
