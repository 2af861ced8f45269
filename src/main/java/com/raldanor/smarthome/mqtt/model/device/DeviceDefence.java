/*
 * Request payloads for alarm zones. They cover creating a zone from a name and a list of
 * gateway-and-id device references, modifying a zone by id with a new name and list, deleting a
 * zone by id, and setting a zone's arm status. Each class only stores what its constructor is
 * given in public fields and prints them in toString. DevicesBean is the device reference shared
 * by the create and modify payloads.
 */
package com.raldanor.smarthome.mqtt.model.device;

import java.util.List;

/**
 * 功 能：设置防区设备
 */
public class DeviceDefence {
    public List<DevicesBean> devices;
    public String alarm_group_name;

    /**
     * The constructor takes the group name first and the device list second, the reverse of the
     * field order. The list is kept by reference, so later changes to it show up here.
     */
    public DeviceDefence(String aldevicesgroupname, List<DevicesBean> devices) {
        this.devices = devices;
        this.alarm_group_name = aldevicesgroupname;
    }


    @Override
    public String toString() {
        return "DeviceDefence{" +
                "devices=" + devices +
                ", alarm_group_name='" + alarm_group_name + '\'' +
                '}';
    }

    public static class ModificationDeploy {

        public int alarm_group_id;
        public String alarm_group_name;
        public List<DevicesBean> devices;

        /**
         * Arguments run name, id, list, while the fields are declared id, name, list. The list is
         * kept by reference here as well.
         */
        public ModificationDeploy(String alarmgroupname, int alarmgroupid,List<DevicesBean> devices) {
            this.alarm_group_id = alarmgroupid;
            this.alarm_group_name = alarmgroupname;
            this.devices = devices;
        }

        @Override
        public String toString() {
            return "ModificationDeploy{" +
                    "devices=" + devices +
                    ", alarm_group_name='" + alarm_group_name + '\'' +
                    ", alarm_group_id=" + alarm_group_id +
                    '}';
        }
    }
    //设置防区
    public static class DevicesBean {
        public int id;
        public String gateway;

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
    //删除防区
    public static class DeleteDeployProtection{
        public int alarm_group_id;

        public DeleteDeployProtection(int alarm_group_id) {
            this.alarm_group_id = alarm_group_id;
        }

        @Override
        public String toString() {
            return "DeviceDefence{" +
                    "alarm_group_id=" + alarm_group_id +
                    '}';
        }
    }
    //布防撤防
    public static class DeployProtection{
        public int alarm_group_id;
        public int alarm_group_status;

        public DeployProtection(int alarmgroupid,int alarmgroupstatus) {
            this.alarm_group_id = alarmgroupid;
            this.alarm_group_status = alarmgroupstatus;
        }

        @Override
        public String toString() {
            return "DeployProtection{" +
                    "alarm_group_id=" + alarm_group_id +
                    ", alarm_group_status=" + alarm_group_status +
                    '}';
        }
    }
}
