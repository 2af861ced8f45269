package com.home.smart.cn.bean;

/**
 * Reply of /api/remote/DoorContactStartLearn: code 1 means learning started, with the learn code to
 * poll with.
 */
public class DoorBean {

    private int errCode;
    /**
     * Null when the reply has no rsp.
     */
    private RspBean rsp;

    public int getErrCode() {
        return errCode;
    }

    public RspBean getRsp() {
        return rsp;
    }

    public static class RspBean {

        private int code;
        /**
         * Meaningful only when code is 1.
         */
        private String mcLearnCode;

        public int getCode() {
            return code;
        }

        public String getMcLearnCode() {
            return mcLearnCode;
        }
    }
}
