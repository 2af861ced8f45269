/*
 * Generic command envelope pairing a device id and gateway with a command object of type T, such
 * as the level, on/off or alert holders nested here. The setters return this as a raw Devices so
 * that calls can be chained, but the chained result loses its type argument.
 */
package com.raldanor.smarthome.mqtt.model.device;

public class Devices<T> {
    private T command;
    private int id;
    private String gateway;

    //根据不用的设备创建不用的类 本类只做分发

    public Devices() {
    }

    public Devices(int id, String gateway, T command) {
        this.command = command;
        this.id = id;
        this.gateway = gateway;
    }

    public int getId() {
        return id;
    }

    public Devices setId(int id) {
        this.id = id;
        return this;
    }

    public String getGateway() {
        return gateway;
    }

    public Devices setGateway(String gateway) {
        this.gateway = gateway;
        return this;
    }

    public T getCommand() {
        return command;
    }

    public Devices setCommand(T command) {
        this.command = command;
        return this;
    }


    /**
     * 亮度指令类
     */
    public class LevelCommand {
        /**
         * LevelCommand is not static, so it needs an enclosing Devices instance (outer.new
         * LevelCommand()), unlike OnOffCommand and AlertCommand.
         */
        private int Level;

        public int getLevel() {
            return Level;
        }

        public void setLevel(int level) {
            Level = level;
        }

    }

    /**
     * 开关指令
     */
    public static class OnOffCommand {

        private int onoff;

        public int getOnoff() {
            return onoff;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }
    }

    public static class AlertCommand {

        private int alert;

        public int getAlert() {
            return alert;
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

    }


}
