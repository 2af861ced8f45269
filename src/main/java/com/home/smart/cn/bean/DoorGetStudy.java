/*
 * Holds a remote_btn_id, an errCode with errDesc, and a nested RspBean. RspBean carries the
 * mcLearnCode, status and menciId strings and an int code. Instances are filled through setters
 * only.
 */
package com.home.smart.cn.bean;

public class DoorGetStudy {

    private int remote_btn_id;
    /**
     * Null until setRsp is called, so callers reading nested values must handle a missing rsp.
     */
    private RspBean rsp;
    /**
     * Separate from RspBean.code; the two numbers are stored and read independently.
     */
    private int errCode;
    private String errDesc;

    public int getRemote_btn_id() {
        return remote_btn_id;
    }

    public void setRemote_btn_id(int remote_btn_id) {
        this.remote_btn_id = remote_btn_id;
    }

    public RspBean getRsp() {
        return rsp;
    }

    public void setRsp(RspBean rsp) {
        this.rsp = rsp;
    }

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

    /**
     * Inner payload. All of its string fields stay null and code stays 0 until set.
     */
    public static class RspBean {

        private String mcLearnCode;
        private String status;
        private String menciId;
        private int code;

        public String getMcLearnCode() {
            return mcLearnCode;
        }

        public void setMcLearnCode(String mcLearnCode) {
            this.mcLearnCode = mcLearnCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMenciId() {
            return menciId;
        }

        public void setMenciId(String menciId) {
            this.menciId = menciId;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
