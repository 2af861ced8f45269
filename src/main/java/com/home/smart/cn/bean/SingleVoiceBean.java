package com.home.smart.cn.bean;

/**
 * Reply of /api/dev/switchByName when the spoken name matched only loosely (errCode 10208).
 */
public class SingleVoiceBean {

    /**
     * Null when the reply has no rsp object.
     */
    private RspBean rsp;

    public RspBean getRsp() {
        return rsp;
    }

    /**
     * The suggested match; no caller reads its fields.
     */
    public static class RspBean {
    }
}
