/*
 * Holds the fields of one alarm record: a gateway String, a String type and int values for
 * devtype, time, endpoint, id, zonetype and alarm.
 */
package com.home.smart.cn.bean;

/**
 * Has only the implicit no-argument constructor, so every int reads 0 and both Strings read null
 * until their setters run.
 */
public class YmAlamBean {

    private String gateway;
    private int devtype;
    /**
     * Stored as a plain int; no unit or scale is applied here.
     */
    private int time;
    private int endpoint;
    private int id;
    private int zonetype;
    private String type;
    private int alarm;

    public int getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getZonetype() {
        return zonetype;
    }

    public void setZonetype(int zonetype) {
        this.zonetype = zonetype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
