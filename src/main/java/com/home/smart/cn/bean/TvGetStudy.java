package com.home.smart.cn.bean;

/**
 * Reply of /api/remote/queryLearnStatus: code 0 means the button has been learnt.
 */
public class TvGetStudy {

    private int errCode;
    private RspBean rsp;

    public int getErrCode() {
        return errCode;
    }

    public RspBean getRsp() {
        return rsp;
    }

    public static class RspBean {

        /**
         * A missing code also reads as 0, so errCode and rsp must be checked too.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }
}
