/*
 * Builds a nested command payload by chaining, since each setter returns its own object. A caller
 * can write new Device().setId(..).setGateway(..).setCommand(new
 * Command().setonff(..).setZonetype(..)) and pass the result to setDevice. Unlike the Status
 * classes, nothing here sends anything. Unset ints stay 0 and unset references stay null.
 */
package com.raldanor.smarthome.mqtt.model.device;

public class StatusTestOnOff {
    public Device device;

    public Device getDevice() {
        return device;
    }

    public StatusTestOnOff setDevice(Device device) {
        this.device = device;
        return this;
    }

    public static class Device {
        public int id;
        public String gateway;
        public Command command;

        public int getId() {
            return id;
        }

        public Device setId(int id) {
            this.id = id;
            return this;
        }

        public String getGateway() {
            return gateway;
        }

        public Device setGateway(String gateway) {
            this.gateway = gateway;
            return this;
        }

        public Command getCommand() {
            return command;
        }

        public Device setCommand(Command command) {
            this.command = command;
            return this;
        }

        public static class Command {
            public int onoff;
            public int zonetype;
            public int addr;

            /**
             * Stores on into onoff and returns this Command so further setters can be chained.
             */
            public Command setonff(int on) {
                onoff = on;
                return this;
            }

            public Command setZonetype(int zonetype) {
                this.zonetype = zonetype;
                return this;
            }

            public Command setAddr(int addr) {
                this.addr = addr;
                return this;
            }

        }
    }
}
