/*
 * Serializable lists of device, mode and defense entries, held by Scene.results; unlike
 * ConditionsBean it has no time entry.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;
import java.util.List;

public class ResultsBean implements Serializable {

    public List<DeviceBean> devices;
    public List<ModeBean> modes;
    public List<DefenseBean> defense;
    private static final long serialVersionUID = -8653565564420865000L;
}
