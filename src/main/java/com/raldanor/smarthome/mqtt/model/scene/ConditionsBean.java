/*
 * A serializable grouping of device, mode and defense lists plus one TimeBean, held by
 * Scene.conditions.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;
import java.util.List;

public class ConditionsBean implements Serializable {

    public List<DeviceBean> devices;
    public List<ModeBean> modes;
    public List<DefenseBean> defense;
    public TimeBean time;
    private static final long serialVersionUID = -6674876053738845269L;
}
