package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/dev/switchAll when the spoken names matched only loosely (errCode 10208).
 */
public class DuxVoiceBean {

    /**
     * RspBean has no fields, so entries parse empty; only their number is left.
     */
    private List<RspBean> rsp;

    public List<RspBean> getRsp() {
        return rsp;
    }

    /**
     * One suggested match; no caller reads its fields.
     */
    public static class RspBean {
    }
}
