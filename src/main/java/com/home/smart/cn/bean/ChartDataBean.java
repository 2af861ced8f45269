/*
 * Holds the environment-info reply as a list of rows, each with an hour and three readings kept as
 * text, so callers parse the numbers themselves.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/dev/getEnvironmentInfo: hourly readings of an environment sensor, as strings.
 */
public class ChartDataBean {

    /**
     * Null when the reply carries no rsp key; there is no setter, so the parser fills it directly.
     */
    private List<RspBean> rsp;

    public List<RspBean> getRsp() {
        return rsp;
    }

    /**
     * Static so the parser can create rows without an enclosing ChartDataBean.
     */
    public static class RspBean {

        private String hour;
        private String temperature;
        private String humidity;
        private String illumination;

        public String getHour() {
            return hour;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getIllumination() {
            return illumination;
        }
    }
}
