package com.home.smart.cn.bean;

/**
 * Status of a PM2.5 sensor from the gateway SDK (DeviceManager.getDeviceStatus); pm25 is a level
 * 1..5.
 */
public class PmBean {

    /**
     * Null if the status object is missing.
     */
    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public static class StatusBean {

        /**
         * Stays 0 when absent, which is outside the 1..5 range.
         */
        private int pm25;

        public int getPm25() {
            return pm25;
        }
    }
}
