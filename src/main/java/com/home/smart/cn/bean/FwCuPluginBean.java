package com.home.smart.cn.bean;

import java.util.List;

/**
 * Reply of /api/remote/queryMcHistory: open/close history of a door contact.
 */
public class FwCuPluginBean {

    private List<RspBean> rsp;

    public List<RspBean> getRsp() {
        return rsp;
    }

    /**
     * One event: action "off" is closed, anything else opened.
     */
    public static class RspBean {

        /**
         * Compared with "off" exactly; null or any other value counts as opened.
         */
        private String action;
        /**
         * Kept as the text the server sent.
         */
        private String time;

        public String getAction() {
            return action;
        }

        public String getTime() {
            return time;
        }
    }
}
