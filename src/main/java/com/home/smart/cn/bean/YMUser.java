package com.home.smart.cn.bean;

import java.util.List;

/**
 * Login reply of the gateway SDK (UserManager.loginSDK): the session and the bound gateways.
 */
public class YMUser {

    /**
     * Session of the gateway SDK login; null if the reply had none.
     */
    private String session;
    private List<GatewaysBean> gateways;

    public String getSession() {
        return session;
    }

    public List<GatewaysBean> getGateways() {
        return gateways;
    }

    /**
     * A bound gateway; status 0 is online.
     */
    public static class GatewaysBean {

        /**
         * A missing status reads as 0, the same as online.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
