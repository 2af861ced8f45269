package com.home.smart.cn.bean;

/**
 * Reply of /api/remote/startLearn: code 1 means learning started, with the names to poll with.
 */
public class TvStudy {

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
         * Only 1 means learning started; any other value, a missing one (0) included, means it did
         * not.
         */
        private int code;
        /**
         * Both names are sent back unchanged when polling the learn status.
         */
        private String orderName;
        private String remoteName;

        public int getCode() {
            return code;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getRemoteName() {
            return remoteName;
        }
    }
}
