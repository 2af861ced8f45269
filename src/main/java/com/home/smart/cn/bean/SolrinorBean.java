package com.home.smart.cn.bean;

import java.util.List;

/**
 * Camera list of the camera SDK (deviceListJsonChar), parsed with fastjson, so fields have setters.
 */
public class SolrinorBean {

    private List<DeviceBean> deviceList;

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    /**
     * The setter is what fastjson uses to fill the list.
     */
    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }
}
