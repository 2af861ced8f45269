/*
 * Holds a result code, its description and a list of NeedAppOptBean entries. Each entry names a
 * device_mac, an action string and a device_series number. Everything is filled through setters,
 * since only the implicit no-argument constructors exist.
 */
package com.home.smart.cn.bean;

import java.util.List;

public class ClickSencn {

    /**
     * Reads 0 on an instance whose code was never set.
     */
    private int errCode;
    private String errDesc;
    /**
     * Null until setNeedAppOpt is called. The getter hands back this same list.
     */
    private List<NeedAppOptBean> needAppOpt;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public List<NeedAppOptBean> getNeedAppOpt() {
        return needAppOpt;
    }

    public void setNeedAppOpt(List<NeedAppOptBean> needAppOpt) {
        this.needAppOpt = needAppOpt;
    }

    /**
     * One entry pairing a device's mac and series with an action string. None of the three values
     * is validated.
     */
    public static class NeedAppOptBean {

        private String device_mac;
        private String action;
        private int device_series;

        public String getDevice_mac() {
            return device_mac;
        }

        public void setDevice_mac(String device_mac) {
            this.device_mac = device_mac;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getDevice_series() {
            return device_series;
        }

        public void setDevice_series(int device_series) {
            this.device_series = device_series;
        }
    }
}
