/*
 * Holds errCode, errDesc and a list of RspBean timer entries. Each timer keeps every value as a
 * String: its id, open and close times, open and close enable flags, an overall timerEnable flag
 * and a repeat value. Nothing here parses or checks these strings.
 */
package com.home.smart.cn.bean;

import java.util.List;

public class KTimeList {

    private int errCode;
    private String errDesc;
    /**
     * Null until setRsp is called. The getter returns the stored list itself.
     */
    private List<RspBean> rsp;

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

    public List<RspBean> getRsp() {
        return rsp;
    }

    public void setRsp(List<RspBean> rsp) {
        this.rsp = rsp;
    }

    /**
     * One timer entry. The getters and setters are declared in a different order from the fields,
     * but each one still reads or writes only its own same-named field.
     */
    public static class RspBean {

        /**
         * The enable flags are Strings, not booleans, so callers must compare their text. Any flag
         * never set stays null.
         */
        private String closeEnable;
        private String closeTime;
        private String openEnable;
        private String openTime;
        /**
         * Kept as an unparsed String; this class gives it no fixed format.
         */
        private String repeat;
        private String timerEnable;
        private String timerId;

        public String getTimerEnable() {
            return timerEnable;
        }

        public void setTimerEnable(String timerEnable) {
            this.timerEnable = timerEnable;
        }

        public String getTimerId() {
            return timerId;
        }

        public void setTimerId(String timerId) {
            this.timerId = timerId;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getCloseEnable() {
            return closeEnable;
        }

        public void setCloseEnable(String closeEnable) {
            this.closeEnable = closeEnable;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getOpenEnable() {
            return openEnable;
        }

        public void setOpenEnable(String openEnable) {
            this.openEnable = openEnable;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }
    }
}
