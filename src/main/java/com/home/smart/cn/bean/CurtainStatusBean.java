package com.home.smart.cn.bean;

/**
 * Reply of /api/ym/getDevStatus: the stored state of a device (for curtains the reverse flag).
 */
public class CurtainStatusBean {

    private int errCode;
    /**
     * An int field, so 0 when the reply lacks it.
     */
    private int status;

    public int getErrCode() {
        return errCode;
    }

    public int getStatus() {
        return status;
    }
}
