/*
 * Carries a list of devices to delete, each named by a numeric id and a gateway string. Both
 * levels are filled through their constructors. toString nests the text of each entry inside the
 * outer one.
 */
package com.raldanor.smarthome.mqtt.model;

import java.util.List;

public class DeviceDelete {
    public List<DevicesBean> devices;

    public static class DevicesBean {
        /**
         * id : 1
         * gateway : aaAbBH2j
         */

        public int id;
        public String gateway;

        /**
         * id is a primitive int, so an entry always has a number; gateway may be null if null is
         * passed.
         */
        public DevicesBean(int id, String gateway) {
            this.id = id;
            this.gateway = gateway;
        }

        @Override
        public String toString() {
            return "DevicesBean{" +
                    "id=" + id +
                    ", gateway='" + gateway + '\'' +
                    '}';
        }
    }

    /**
     * The list is kept by reference as given; a null list prints as devices=null.
     */
    public DeviceDelete(List<DevicesBean> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "DeviceDelete{" +
                "devices=" + devices +
                '}';
    }
}
