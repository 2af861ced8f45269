/*
 * Holds the actions a scene runs, as a list of defense entries and a list of device entries. Each
 * setter stores the reference it is given and returns this, so calls can be chained, and the
 * public fields can also be assigned directly.
 */
package com.raldanor.smarthome.mqtt.model;

import com.raldanor.smarthome.mqtt.model.device.Defense;
import com.raldanor.smarthome.mqtt.model.device.Devices;

import java.util.List;

public class Results {
    public List<Defense> defense;
    public List<Devices> devices;

    public List<Defense> getDefense() {
        return defense;
    }

    public Results setDefense(List<Defense> defense) {
        this.defense = defense;
        return this;
    }

    public List<Devices> getDevices() {
        return devices;
    }

    /**
     * The list is not copied; later edits the caller makes to it are visible here.
     */
    public Results setDevices(List<Devices> devices) {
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
