/*
 * Holds an alarm value together with the alarm group it belongs to. The constructor takes the
 * group id first, and only toString reads the fields back.
 */
package com.raldanor.smarthome.mqtt.model.device;

/**
 * 功 能：通用功能
 */
public class Defense {
    private int alarm;
    private int alarm_group_id; //防区编号
    public Defense(int alarmgroupid,int alarm) {
        this.alarm = alarm;
        this.alarm_group_id = alarmgroupid;
    }

    @Override
    public String toString() {
        return "Defense{" +
                "alarm=" + alarm +
                ", alarm_group_id=" + alarm_group_id +
                '}';
    }
}
