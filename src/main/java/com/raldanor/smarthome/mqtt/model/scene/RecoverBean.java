/*
 * Serializable lists of device, mode and defense entries; it has the same fields as ResultsBean
 * and is held by Scene.recover.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;
import java.util.List;

public class RecoverBean implements Serializable {
    public List<DeviceBean> devices;
    public List<ModeBean> modes;
    public List<DefenseBean> defense;
    private static final long serialVersionUID = 4301232819346041696L;
}
