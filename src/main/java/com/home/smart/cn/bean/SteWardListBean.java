/*
 * Holds a device_type, device_series, scene_id, dev_id, action, opt, device_name, a list of
 * SteWardBean and three bind_ fields. The class has no explicit constructor, so every value comes
 * from a setter. Ints default to 0, and Strings and the list default to null.
 */
package com.home.smart.cn.bean;

import java.util.List;

public class SteWardListBean {

    private String device_type;
    private int device_series;
    private int scene_id;
    private int dev_id;
    private String action;
    private String opt;
    private String device_name;
    /**
     * Null until setActions is called. The getter returns this same list, not a copy.
     */
    private List<SteWardBean> actions;

    public int getBind_scene_id() {
        return bind_scene_id;
    }

    public void setBind_scene_id(int bind_scene_id) {
        this.bind_scene_id = bind_scene_id;
    }

    public String getBind_scene_name() {
        return bind_scene_name;
    }

    public void setBind_scene_name(String bind_scene_name) {
        this.bind_scene_name = bind_scene_name;
    }

    public int getBind_default_scene_id() {
        return bind_default_scene_id;
    }

    public void setBind_default_scene_id(int bind_default_scene_id) {
        this.bind_default_scene_id = bind_default_scene_id;
    }

    /**
     * The bind_ values are stored apart from scene_id; setting one of these fields does not change
     * the others.
     */
    private int bind_scene_id;
    private String bind_scene_name;
    private int bind_default_scene_id;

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

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public int getDev_id() {
        return dev_id;
    }

    public void setDev_id(int dev_id) {
        this.dev_id = dev_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public List<SteWardBean> getActions() {
        return actions;
    }

    public void setActions(List<SteWardBean> actions) {
        this.actions = actions;
    }


}
