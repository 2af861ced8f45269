/*
 * Carries one reply as an errCode plus a list of device rows. Each row holds the numeric device_id
 * and device_series, the type and name strings, and the ym_dev_id and ym_gateway_id strings.
 */
package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/dev/findAllGroupSeries: the devices of the asked series that can serve as a
 * condition or action.
 */
public class SenceConditionBean {

    /**
     * There are only getters, so values come from the parser; a key it never sets keeps Java's
     * default of 0 or null.
     */
    private int errCode;
    /**
     * Null when the reply has no rsp, and possibly empty, so check both before indexing.
     */
    private List<RspBean> rsp;

    public int getErrCode() {
        return errCode;
    }

    public List<RspBean> getRsp() {
        return rsp;
    }

    public static class RspBean {

        private int device_id;
        private String device_name;
        private int device_series;
        private String device_type;
        private String ym_dev_id;
        private String ym_gateway_id;

        public int getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public int getDevice_series() {
            return device_series;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getYm_dev_id() {
            return ym_dev_id;
        }

        public String getYm_gateway_id() {
            return ym_gateway_id;
        }
    }
}
