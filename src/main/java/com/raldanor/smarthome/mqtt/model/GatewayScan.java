/*
 * Holds six string attributes of a gateway: its identifier, model, firmware and software versions,
 * name and server, as in the sample above. No constructor or setters exist, so every field starts
 * null until it is assigned.
 */
package com.raldanor.smarthome.mqtt.model;

public class GatewayScan {

    /**
     * gateway : JFDbAaGv
     * model : hi3518ev200_onenet_demo
     * firmware : 2.2-dm3200
     * software : 1.1
     * name : ??????
     * server : url1
     */

    public String gateway;
    public String model;
    public String firmware;
    public String software;
    public String name;
    public String server;

    @Override
    public String toString() {
        return "GatewayScan{" +
                "gateway='" + gateway + '\'' +
                ", model='" + model + '\'' +
                ", firmware='" + firmware + '\'' +
                ", software='" + software + '\'' +
                ", name='" + name + '\'' +
                ", server='" + server + '\'' +
                '}';
    }
}
