/*
 * Wraps one device, given by gateway, id and name, together with a group number. Both objects are
 * built only through their constructors.
 */
package com.raldanor.smarthome.mqtt.model;

public class DeviceRequest {
    public DeviceBean device;
    public Integer group;

    public static class DeviceBean {
        /**
         * gateway : JFDbAaGv
         * id : 4
         * name : ?
         */

        public String gateway;
        public Integer id;
        public String name;

        /**
         * The int id is boxed into the Integer field, so id is non-null right after construction,
         * though the public field can later be set to null.
         */
        public DeviceBean(int id, String gateway, String name) {
            this.id = id;
            this.gateway = gateway;
            this.name = name;
        }

        @Override
        public String toString() {
            return "DeviceBean{" +
                    "gateway='" + gateway + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * group is boxed from an int in the same way, so it starts non-null; the device reference is
     * stored as given and may be null.
     */
    public DeviceRequest(DeviceBean device, int group) {
        this.device = device;
        this.group = group;
    }

    @Override
    public String toString() {
        return "DeviceRequest{" +
                "device=" + device +
                ", group=" + group +
                '}';
    }
}
