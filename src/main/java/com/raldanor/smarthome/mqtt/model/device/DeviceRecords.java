/*
 * Request for a device's alarm records, naming the device by devid and gwid and carrying a start
 * value. toString wraps gwid in double quotes.
 */
package com.raldanor.smarthome.mqtt.model.device;

/**
 * 功 能：下发索要su记录
 */
public class DeviceRecords   {
    public int devid;
    public String gwid;
    public int start;

    public DeviceRecords(int devid,String gwid,int start) {
        this.devid = devid;
        this.gwid = gwid;
        this.start = start;
    }

    @Override
    public String toString() {

        return "DeviceRecords{" +
                "devid=" + devid +
                ", gwid=\"" + gwid+'"'+
                ",start=" + start +
                '}';
    }
}
