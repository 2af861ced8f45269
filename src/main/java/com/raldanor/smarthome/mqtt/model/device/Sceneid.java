/*
 * Payload naming a scene by its id, which the constructor receives as shortid.
 */
package com.raldanor.smarthome.mqtt.model.device;

/**
 * 功 能：场景
 */
public class Sceneid {
    public int id;
    public Sceneid(int shortid) {
        this.id = shortid;
    }

    @Override
    public String toString() {
        return "Sceneid{" +
                "id=" + id +
                '}';
    }
}
