/*
 * Holds the trigger conditions of a scene: a list of defense entries, a list of device entries and
 * one time window. Each part has a getter and a setter that returns this, so calls such as new
 * Conditions().setTime(t).setDevices(list) can be chained in any order. The fields are also
 * public, so assigning them directly has the same effect as the setters. toString prints null for
 * any part never set.
 */
package com.raldanor.smarthome.mqtt.model;

import com.raldanor.smarthome.mqtt.model.device.Defense;
import com.raldanor.smarthome.mqtt.model.device.Devices;
import com.raldanor.smarthome.mqtt.model.device.Time;

import java.util.List;

public class Conditions {

    /**
     * defense : [{"gateway":"iEdkuwmm","id":0,"status":1}]
     * time : {"starttime":{"day":1,"hour":1,"minute":1,"month":1,"week":1},"endtime":{"day":1,"hour":1,"minute":1,"month":1,"week":1},"weight":0}
     * devices : [{"gateway":"aN9iJTMR","id":2,"status":100},{"gateway":"gNTH0gyg","id":1,"status":100}]
     */

    public List<Defense> defense;
    public List<Devices> devices;
    public Time time;

    public List<Defense> getDefense() {
        return defense;
    }

    /**
     * Only the list reference is stored, so later changes the caller makes to that list show up
     * here.
     */
    public Conditions setDefense(List<Defense> defense) {
        this.defense = defense;
        return this;
    }

    public Time getTime() {
        return time;
    }

    public Conditions setTime(Time time) {
        this.time = time;
        return this;
    }

    public List<Devices> getDevices() {
        return devices;
    }

    public Conditions setDevices(List<Devices> devices) {
        this.devices = devices;
        return this;
    }

    @Override
    public String toString() {
        return "Conditions{" +
                "defense=" + defense +
                ",time=" + time +
                ",devices=" + devices +
                '}';
    }
}
