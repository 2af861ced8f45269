package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/remote/findAll: the infrared remotes of the user.
 */
public class InfraedBean {

    /**
     * 0 when the reply lacks errCode.
     */
    private int errCode;
    private List<RspBean> rsp;

    public int getErrCode() {
        return errCode;
    }

    public List<RspBean> getRsp() {
        return rsp;
    }

    /**
     * A remote: id, type, name and the id (kid) of the hub it hangs on.
     */
    public static class RspBean {

        private int remote_id;
        /**
         * An int, so 0 when the entry lacks it.
         */
        private int remote_type;
        private String remote_name;
        /**
         * A String id, kept as sent.
         */
        private String kid;

        public int getRemote_id() {
            return remote_id;
        }

        public int getRemote_type() {
            return remote_type;
        }

        public String getRemote_name() {
            return remote_name;
        }

        /**
         * Settable so a renamed remote can be updated in place.
         */
        public void setRemote_name(String remote_name) {
            this.remote_name = remote_name;
        }

        public String getKid() {
            return kid;
        }
    }
}
