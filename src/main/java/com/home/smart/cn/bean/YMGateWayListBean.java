package com.home.smart.cn.bean;

import java.util.List;

/**
 * Gateway list of the gateway SDK (GatewayManager.getGatewayList).
 */
public class YMGateWayListBean {

    /**
     * Null when the SDK list has no gateways key.
     */
    private List<GatewaysBean> gateways;

    public List<GatewaysBean> getGateways() {
        return gateways;
    }

    /**
     * A gateway: its id, name and status (0 is online).
     */
    public static class GatewaysBean {

        private String gateway;
        private String name;
        /**
         * 0 is online; a missing status also reads as 0, so such a gateway shows as online.
         */
        private int status;

        public String getGateway() {
            return gateway;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
