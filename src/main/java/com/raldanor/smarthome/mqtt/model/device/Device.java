/*
 * Describes one device reported through a gateway: its gateway and group identity, type string,
 * offline flag, MAC, zone type and a Status object carrying its current state. Status is an inner,
 * non-static class, so each Status is bound to one Device and reads that Device's gateway and id
 * live. The Status subclasses use those two values to address the control commands they send.
 * Changing gateway or id through the setters therefore changes what later commands from an
 * attached Status carry.
 */
package com.raldanor.smarthome.mqtt.model.device;

public class Device {
    private String gateway;
    private String gatewayname;
    private int id;
    private String name;
    private int gid;
    private String gname;
    private String deviceType;

    private int offline;
    private String mac;
    private Status status;
    private int zonetype;

    /**
     * Stores every argument as given. The status may have been built against a different Device
     * than this one; in that case its gateway and id come from that other Device.
     */
    public Device(String gateway, String gatewayname, int id, String name, int gid, String gname, String deviceType, int offline, String mac, Status status,int zonetype) {
        this.gateway = gateway;
        this.gatewayname = gatewayname;
        this.id = id;
        this.name = name;
        this.gid = gid;
        this.gname = gname;
        this.deviceType = deviceType;
        this.offline = offline;
        this.mac = mac;
        this.status = status;
        this.zonetype = zonetype;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGatewayname() {
        return gatewayname;
    }

    public void setGatewayname(String gatewayname) {
        this.gatewayname = gatewayname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
    public String getDeviceType() {
        return deviceType;
    }


    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getZonetype() {
        return zonetype;
    }

    public void setZonetype(int zonetype) {
        this.zonetype = zonetype;
    }

    @Override
    public String toString() {
        // Appends status through its own toString, which in the Status subclasses shown prints
        // only their own fields.
        return "Device{" +
                "gateway='" + gateway + '\'' +
                ", gatewayname='" + gatewayname + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", gid=" + gid +
                ", gname='" + gname + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", offline=" + offline +
                ", mac='" + mac + '\'' +
                ", status=" + status +
                ", zonetype=" + zonetype +
                '}';
    }

    /**
     * Base of the per-type state classes. Subclasses call d.super() on the owning Device so that
     * these accessors resolve against it.
     */
    public class Status {

        protected String getGataway() {
            return gateway;
        }

        protected int getId() {
            return id;
        }
    }
}
