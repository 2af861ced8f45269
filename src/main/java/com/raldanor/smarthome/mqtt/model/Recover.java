/*
 * Holds the parameters used to restore a scene, as a list of defense entries and a list of device
 * entries. The class has the same shape as Results, with chainable setters that return this and
 * public fields that can also be assigned directly.
 */
package com.raldanor.smarthome.mqtt.model;

import com.raldanor.smarthome.mqtt.model.device.Defense;
import com.raldanor.smarthome.mqtt.model.device.Devices;

import java.util.List;

public class Recover {
    public List<Defense> defense;
    public List<Devices> devices;

    public List<Defense> getDefense() {
        return defense;
    }

    /**
     * Stores the list by reference and returns this, so calls can be chained.
     */
    public Recover setDefense(List<Defense> defense) {
        this.defense = defense;
        return this;
    }

    public List<Devices> getDevices() {
        return devices;
    }

    public Recover setDevices(List<Devices> devices) {
        this.devices = devices;
        return this;
    }

    @Override
    public String toString() {
        return "Results{" +
                "defense=" + defense +
                ",devices=" + devices +
                '}';
    }
}
