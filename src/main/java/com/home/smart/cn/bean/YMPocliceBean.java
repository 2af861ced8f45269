package com.home.smart.cn.bean;

import java.util.List;

/**
 * Alarm records of a device from the gateway SDK (DeviceManager.queryDeviceRecord).
 */
public class YMPocliceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record: its text and its time stamp in seconds.
     */
    public static class DataBean {

        private String alarm_message;
        /**
         * In seconds, so Java's millisecond times need a factor of 1000; an int holds stamps up to
         * 2,147,483,647.
         */
        private int stamp;

        public String getAlarm_message() {
            return alarm_message;
        }

        public int getStamp() {
            return stamp;
        }
    }
}
