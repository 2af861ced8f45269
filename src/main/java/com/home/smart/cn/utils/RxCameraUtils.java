package com.home.smart.cn.utils;

import com.home.smart.cn.bean.DevInfo;

import java.util.List;

/**
 * RxBus event (code 1015): cameras that a scene switches, with the action for each.
 */
public class RxCameraUtils {
    private String type;
    private List<DevInfo> deviceList;

    public RxCameraUtils(String type, List<DevInfo> deviceList) {
        this.type = type;
        // The list is kept by reference, so later changes made by the sender show up in this
        // event.
        this.deviceList = deviceList;
    }

    public String getType() {
        return type;
    }

    public List<DevInfo> getDeviceList() {
        return deviceList;
    }
}
