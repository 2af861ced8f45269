package com.home.smart.cn.bean;

/**
 * Device row of a scene as read from /api/scene/find (dev_opt flattened into action and opt) or
 * built by the pickers. A "PANEL" row carries the scene id in device_series and the default scene
 * id in device_type.
 */
public class SenceListBeanA extends AutoActiveBean {

    /**
     * Adds no state of its own; the argument order is the same as AutoActiveBean's and
     * SteWardBean's.
     */
    public SenceListBeanA(int dev_id, int device_series, String device_type, String device_name, String action, String opt, String status) {
        super(dev_id, device_series, device_type, device_name, action, opt, status);
    }
}
