/*
 * A serializable reference to one device by id and gateway, with a nested CommandBean that carries
 * only an onoff value.
 */
package com.raldanor.smarthome.mqtt.model.scene;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    public int id;
    public String gateway;
    public CommandBean command;
    private static final long serialVersionUID = -667918794446398168L;

    public static class CommandBean implements Serializable {

        public int onoff;
        private static final long serialVersionUID = -8477049969338465781L;
    }
}
