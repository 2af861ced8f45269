package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply read by X3HttpUtils.postFromHeadHomeRight (no screen calls it yet); only the envelope is
 * read.
 */
public class HomeBeanRight {

    private int errCode;
    private String errDesc;
    /**
     * RspBean has no fields, so only errCode and errDesc carry data.
     */
    private List<RspBean> rsp;

    public int getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public List<RspBean> getRsp() {
        return rsp;
    }

    /**
     * A device of the list; no caller reads its fields.
     */
    public static class RspBean {
    }
}
